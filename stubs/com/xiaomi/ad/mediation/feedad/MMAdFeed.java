// Stand-in for the ad network SDK's feed ad loader (not rebuilt): answers on the main thread with an ad made from the request.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context) {
    }

    /** One ad for the request's position id, or an error when it has none. */
    public void load(MMAdConfig config, FeedAdListener listener) {
        Log.i("MMAdFeed", "load " + (config == null ? null : config.adPositionId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.adPositionId)) {
                listener.onFeedAdLoadError(new MMAdError(-100, "no position id"));
            } else {
                listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(config)));
            }
        });
    }
}
