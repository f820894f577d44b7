package com.jalnerex.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.FeatureFlags;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The config path (every config is asked of Gs, stored, and served from the stored copy when the answer is empty)
 * and the full-screen video ads with their shown-tracker and reports.
 */
public class FullScreenAdManager {
    public static FullScreenAdManager instance;

    /** One store serves as reader and store. */
    public final ConfigStore configStore = new ConfigStore();
    public final ConfigStore configReader = configStore;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ShowTracker tracker = new ShowTracker();
    public TTFullScreenVideoAd fullScreenAd;
    public TTFullScreenVideoAd secondaryFullScreenAd;
    /** Off until set: a loaded video is shown without the placement check. */
    public boolean validationEnabled;
    /** What AdController.checkPlacement is asked about (only passed on). */
    public int placement;

    public static synchronized FullScreenAdManager getInstance() {
        if (instance == null) instance = new FullScreenAdManager();
        return instance;
    }

    /** Gives the store the app's preferences. */
    public void setup(Context context) {
        configStore.attach(context.getApplicationContext());
    }

    /** Asks Gs for the config under the key; with the SDK blocked, "" is handed back on the handler instead. */
    public void requestConfig(String key, Gs.ConfigCallback callback) {
        if (FeatureFlags.isBlocked()) {
            handler.post(new ResultRunnable(callback, ""));
            return;
        }
        Gs.requestConfig(key, new ConfigCallbackWrapper(this, callback, key));
    }

    /** Sends one report through Gs. */
    public void reportEvent(Activity activity, String placementId, String adSlot, String event, int code, String detail) {
        Gs.report("reportEvent", placementId, adSlot, event, code, detail);
    }

    /** Answers the callback with the code on the handler, in place of the video. */
    public static void showFallback(FullScreenAdManager manager, AdCallback callback, int code) {
        manager.reportEvent(null, "", "", ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code, "");
        if (callback != null) manager.handler.post(new CallbackRunnable(callback, code, 0));
    }
}
