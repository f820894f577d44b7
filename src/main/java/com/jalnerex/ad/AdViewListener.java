package com.jalnerex.ad;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The feed ad's video listener; the SDK reports no video events that the feed ad acts on. */
public class AdViewListener implements MMFeedAd.FeedAdVideoListener {
}
