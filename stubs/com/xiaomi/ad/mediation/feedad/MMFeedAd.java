// Stand-in for the ad network SDK's loaded feed ad (not rebuilt): a title and description that name its position; no images.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    /** Video events of the ad; the stand-in plays no video. */
    public interface FeedAdVideoListener {
    }

    private final MMAdConfig config;
    private FeedAdInteractionListener listener;
    public boolean expired;

    public MMFeedAd(MMAdConfig config) {
        this.config = config;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getDspName() {
        return "stand-in";
    }

    public int getWeight() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "Stand-in feed ad " + config.adPositionId;
    }

    public String getDescription() {
        return "Feed ad for position " + config.adPositionId;
    }

    public int getPatternType() {
        return 0;
    }

    public View getVideoView(Context context) {
        return new View(context);
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    /** Keeps the listener and tells it, on the main thread, that the ad was shown. */
    public void registerView(Context context, ViewGroup adView, ViewGroup contentView, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams adChoicesParams, FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        Log.i("MMFeedAd", "registerView " + config.adPositionId);
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShown(this));
    }

    /** The listener given to registerView: the host's part calls it for clicks and closes. */
    public FeedAdInteractionListener getInteractionListener() {
        return listener;
    }
}
