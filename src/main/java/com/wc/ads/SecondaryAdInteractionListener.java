/*
 * Routes a full-screen interstitial's show, click, close and error events to the loader's callback
 * through the controller. Depending on a flag for each event, it also sends them to the
 * controller's tracker. Showing marks the loader as shown. Closing releases the ad only when it is
 * still the controller's current ad.
 */
package com.wc.ads;

import com.jalnerex.ad.ByteStringDecoder;
import com.jalnerex.ad.ErrorMessages;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * The interstitial's events (the counterpart of FeedAdInteractionListener): shown 1, clicked 4, closed 2, error 3
 * to the callback; shown, clicked and closed are tracked when their switch is on, an error always.
 */
public class SecondaryAdInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final InterstitialLoadListener loader;
    public final String dspInfo;
    public final boolean trackClick;
    public final boolean trackClose;
    public final boolean reportShow;

    public SecondaryAdInteractionListener(InterstitialLoadListener loader, String dspInfo, boolean trackClick, boolean trackClose, boolean reportShow) {
        this.loader = loader;
        this.dspInfo = dspInfo;
        this.trackClick = trackClick;
        this.trackClose = trackClose;
        this.reportShow = reportShow;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        loader.hasShown = true;
        event(1, reportShow, dspInfo);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        event(4, trackClick, dspInfo);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        event(2, trackClose, "");
        // The identity check leaves a different ad that has since become current untouched,
        // neither cleared nor destroyed.
        if (loader.controller.currentAd == ad) {
            loader.controller.currentAd = null;
            ad.onDestroy();
        }
    }

    @Override
    public void onAdError(MMFullScreenInterstitialAd ad, MMAdError error) {
        // Errors are tracked whatever the flags say, with the SDK error's message as the detail.
        event(3, true, ErrorMessages.getErrorMessage(error, ""));
    }

    /**
     * The callback report happens for every code; only the tracking call depends on the flag.
     */
    private void event(int code, boolean track, String detail) {
        AdController.reportEvent(loader.controller, loader.callback, code);
        if (track) {
            loader.controller.trackEvent(loader.activity, loader.positionId, loader.adUnitId, loader.adSource,
                    ByteStringDecoder.decode(new byte[0], new byte[0]), loader.slotId, code, detail);
        }
    }
}
