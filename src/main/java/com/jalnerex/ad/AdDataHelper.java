package com.jalnerex.ad;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Reads a feed ad's data through its public getters; the ad itself is its data.
 */
public class AdDataHelper {
    public static Object getAdData(MMFeedAd ad) {
        return ad;
    }

    public static String getTitle(Object adData) {
        return adData instanceof MMFeedAd ? ((MMFeedAd) adData).getTitle() : null;
    }

    public static String getAdSource(Object adData) {
        return adData instanceof MMFeedAd ? ((MMFeedAd) adData).getDspName() : null;
    }

    public static int getEcpm(Object adData) {
        return adData instanceof MMFeedAd ? ((MMFeedAd) adData).getWeight() : -1;
    }
}
