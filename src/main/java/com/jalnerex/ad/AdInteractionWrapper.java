package com.jalnerex.ad;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** Passes each interstitial event on to the inner listener. */
public class AdInteractionWrapper implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener inner;

    public AdInteractionWrapper(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener inner) {
        this.inner = inner;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        inner.onAdShown(ad);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        inner.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        inner.onAdClosed(ad);
    }

    @Override
    public void onAdError(MMFullScreenInterstitialAd ad, MMAdError error) {
        inner.onAdError(ad, error);
    }
}
