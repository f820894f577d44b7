package com.jalnerex.ad;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Reads a feed ad's data through its public getters. The ad exposes no underlying ad data,
 * so {@link #getAdData} gives null.
 */
public class AdDataHelper {
    public static Object getAdData(MMFeedAd ad) {
        return null;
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
