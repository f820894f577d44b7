package com.wc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The view of a feed ad (bottom-bar style) that FeedAdLoader fills in. */
public class FeedAdView extends RelativeLayout {
    public MMFeedAd feedAd;
    public MMFeedAd.FeedAdInteractionListener interactionListener;
    public FrameLayout contentLayout;
    public View.OnClickListener closeListener;

    public FeedAdView(Context context, View.OnClickListener onClose) {
        super(context);
        this.closeListener = onClose;
    }

    /** dp to pixels. */
    public int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
