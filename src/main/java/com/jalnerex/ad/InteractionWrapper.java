package com.jalnerex.ad;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Passes each feed ad event on to the inner listener. */
public class InteractionWrapper implements MMFeedAd.FeedAdInteractionListener {
    public final MMFeedAd.FeedAdInteractionListener inner;

    public InteractionWrapper(MMFeedAd.FeedAdInteractionListener inner) {
        this.inner = inner;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        inner.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        inner.onAdClosed(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        inner.onAdError(ad, error);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        inner.onAdShown(ad);
    }
}
