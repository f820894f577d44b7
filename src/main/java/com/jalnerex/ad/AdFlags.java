package com.jalnerex.ad;

import com.wc.ads.AdController;

/** Style switches of the feed ad (the SDK config's settings). */
public class AdFlags {
    /** Whether the feed ad gets the smaller (compact) close button. */
    public static boolean useCompactClose() {
        return AdController.Holder.INSTANCE.compactClose;
    }
}
