package com.jalnerex.ad;

import com.wc.ads.AdController;

/** Whether a video bar click also registers the click and reports the reward (the SDK config's setting). */
public class ClickReportSettings {
    public static boolean isEnabled() {
        return AdController.Holder.INSTANCE.clickReport;
    }
}
