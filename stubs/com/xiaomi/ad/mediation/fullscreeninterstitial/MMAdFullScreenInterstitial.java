// Stand-in for the ad network SDK's full-screen interstitial loader (not rebuilt): answers on the main thread with an ad made from the request.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context) {
    }

    /** An ad for the request's position id, or an error when it has none. */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        Log.i("MMAdFullScreenInterstitial", "load " + (config == null ? null : config.adPositionId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.adPositionId)) {
                listener.onFullScreenInterstitialAdLoadError(new MMAdError(-100, "no position id"));
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(config));
            }
        });
    }
}
