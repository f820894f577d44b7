// Stand-in for the ad network SDK's entry point (not rebuilt): keeps and logs what it is told.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static String appId;
    public static String uniqueId;
    public static boolean personalizedAdEnabled = true;

    /** Answers onSuccess() when given a non-empty app key, onFailed(-1) otherwise. */
    public static void init(Context context, String appId, String uniqueId, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init key=" + appId + " id=" + uniqueId + " debug=" + (config != null && config.debug));
        if (TextUtils.isEmpty(appId)) {
            Log.i("MiMoNewSdk", "-> onFailed(-1)");
            if (listener != null) listener.onFailed(-1);
            return;
        }
        MiMoNewSdk.appId = appId;
        MiMoNewSdk.uniqueId = uniqueId;
        Log.i("MiMoNewSdk", "-> onSuccess()");
        if (listener != null) listener.onSuccess();
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        Log.i("MiMoNewSdk", "personalized ads " + enabled);
        personalizedAdEnabled = enabled;
    }
}
