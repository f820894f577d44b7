// Stand-in for the ad network SDK's template ad loader (not rebuilt): answers on the main thread with an ad made from the request.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context) {
    }

    /** One ad for the request's position id, or an error when it has none. */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        Log.i("MMAdTemplate", "load " + (config == null ? null : config.adPositionId));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.adPositionId)) {
                listener.onTemplateAdLoadError(new MMAdError(-100, "no position id"));
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
            }
        });
    }
}
