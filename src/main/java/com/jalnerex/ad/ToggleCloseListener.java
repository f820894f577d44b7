package com.jalnerex.ad;

import android.view.View;

import com.wc.ads.AdController;

/** Closes the feed ad (compact close button). */
public class ToggleCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AdController.Holder.INSTANCE.stopLoading(1);
        AdController.Holder.INSTANCE.clearAdView(1);
    }
}
