package com.jalnerex.ad;

import android.view.View;

import com.wc.ads.AdController;

/** Closes the feed ad. */
public class DefaultCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AdController.Holder.INSTANCE.clearAdView(1);
    }
}
