// Stand-in for the ad network SDK's loaded full-screen interstitial (not rebuilt).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdError(MMFullScreenInterstitialAd ad, MMAdError error);
    }

    private final MMAdConfig config;
    private FullScreenInterstitialAdInteractionListener listener;
    public boolean expired;
    public boolean destroyed;

    public MMFullScreenInterstitialAd(MMAdConfig config) {
        this.config = config;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public int getWeight() {
        return 0;
    }

    public String getDspName() {
        return "stand-in";
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The listener set on the ad: the host's part calls it for clicks and closes. */
    public FullScreenInterstitialAdInteractionListener getInteractionListener() {
        return listener;
    }

    /** Tells the listener the ad was shown. */
    public void showAd(Activity activity) {
        Log.i("MMFullScreenInterstitialAd", "show " + config.adPositionId);
        if (listener != null) listener.onAdShown(this);
    }
}
