// Stand-in for the video ad SDK's loaded full-screen video (not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The listener set on the ad: the host's part calls it for bar clicks, completion and closing. */
    public FullScreenVideoAdInteractionListener getInteractionListener() {
        return listener;
    }

    /** Tells the listener the video was shown. */
    public void showFullScreenVideoAd(Activity activity) {
        Log.i("TTFullScreenVideoAd", "show " + codeId);
        if (listener != null) listener.onAdShow();
    }
}
