// Stand-in for the video ad SDK's loader (not rebuilt): answers on the main thread with an ad made from the request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public TTAdNative(Context context) {
    }

    /** A video for the slot (code id), then "cached"; or an error when the slot is empty. */
    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        Log.i("TTAdNative", "load " + codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(40004, "no slot");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
