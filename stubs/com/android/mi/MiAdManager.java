// Stand-in for the vendor's ad and start-screen library (not in these sources): a plain ad manager that logs the ads it stands for.
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.game.BallBlast.MiAdCallback;

public class MiAdManager {
    private static final String TAG = "MiAdManager";
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application app;
    public String appId;
    public String appKey;
    public String arg3;
    public String arg4;
    private boolean privacyAgreed;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application app, String appId, String appKey, String s3, String s4) {
        this.app = app;
        this.appId = appId;
        this.appKey = appKey;
        arg3 = s3;
        arg4 = s4;
        privacyAgreed = false;
        Log.i(TAG, "initApp " + app.getClass().getName() + " appId=\"" + appId + "\" appKey=\"" + appKey + "\"");
    }

    /** The vendor's start screen would ask for consent here; the stand-in takes it as given, once per app. */
    public void init(Activity activity, int a, int b) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName() + " " + a + " " + b);
        if (!privacyAgreed && StartActivity.sUserAgreedPrivacyCallback != null) {
            privacyAgreed = true;
            Log.i(TAG, "privacy agreed: running the callback");
            StartActivity.sUserAgreedPrivacyCallback.run();
        }
    }

    public boolean isOnline() {
        return app != null && StartActivity.onlineStartTimeCallback != null
                && StartActivity.onlineStartTimeCallback.getAsBoolean();
    }

    public void showAdSplash(Activity activity) {
        Log.i(TAG, isOnline() ? "splash ad shown at \"" + Constans.SPLASH_POSITION_ID + "\"" : "splash ad refused: not online");
    }

    public void showInsert() {
        Log.i(TAG, isOnline() ? "interstitial shown at \"" + Constans.DEFAULT_INTERSTIAL_POSITION_ID + "\"" : "interstitial refused: not online");
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback cb) {
        boolean online = isOnline();
        Log.i(TAG, online ? "reward video shown at \"" + Constans.DEFAULT_RewardVideo_POSITION_ID + "\"" : "reward video refused: not online");
        if (online) {
            cb.onSuccess();
        } else {
            cb.onFailed();
        }
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit: finishing " + activity.getClass().getSimpleName());
        activity.finish();
    }
}
