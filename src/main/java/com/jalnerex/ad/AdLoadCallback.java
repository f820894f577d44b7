package com.jalnerex.ad;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/** A feed ad load listener that carries its request tag (the position id asked for). */
public abstract class AdLoadCallback implements MMAdFeed.FeedAdListener {
    public Object requestTag;
}
