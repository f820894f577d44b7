package com.jalnerex.ad;

import android.util.Log;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Reads what a loaded interstitial exposes through its public getters, or what an info object holds.
 * {@link #extractAdObject} gives the ad itself.
 */
public class AdReflector {
    /** The method that gets the ad info (none known: AdConfigManager looks it up by name). */
    public static Method extractAdMethod;

    public static Object extractAdObject(MMFullScreenInterstitialAd ad) {
        return ad;
    }

    public static String getSourceName(Object adOrJson) {
        if (adOrJson instanceof MMFullScreenInterstitialAd) return ((MMFullScreenInterstitialAd) adOrJson).getDspName();
        return adOrJson instanceof JSONObject ? ((JSONObject) adOrJson).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : null;
    }

    public static String getUnitId(Object adOrJson) {
        if (adOrJson instanceof MMFullScreenInterstitialAd) {
            MMFullScreenInterstitialAd ad = (MMFullScreenInterstitialAd) adOrJson;
            return ad.getConfig() == null ? null : ad.getConfig().adPositionId;
        }
        return adOrJson instanceof JSONObject ? ((JSONObject) adOrJson).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : null;
    }

    public static int getEcpm(Object ad) {
        return ad instanceof MMFullScreenInterstitialAd ? ((MMFullScreenInterstitialAd) ad).getWeight() : -1;
    }

    /** The ad has no auto-close switch to set: nothing is changed. */
    public static void setAutoClose(MMFullScreenInterstitialAd ad, boolean autoClose) {
        Log.d("AdReflector", "auto-close not available: " + autoClose);
    }
}
