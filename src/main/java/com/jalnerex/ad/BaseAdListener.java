package com.jalnerex.ad;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

/** A full-screen interstitial load listener that carries the position id it asked for. */
public abstract class BaseAdListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public Object originalPositionId;
}
