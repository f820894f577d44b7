/*
 * Static glue between the game and MiAdManager. initialization, given the Application, registers
 * the StartActivity callbacks, copies the ad position ids into com.android.mi.Constans and calls
 * initApp. activityOnCreate shows the privacy float, initializes the manager for the activity and
 * requests the splash ad. The remaining methods forward directly to the manager; showRewardAd
 * adapts MiAdCallback results to MyAdCallback.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gameqm.nxld.mi.StringFog;

public class GameSdk {

    public static void activityOnCreate(GameActivity activity) {

        // The privacy float is requested before ad initialization and the splash ad.
        PrivacyManager.getInstance().showFloatPrivacy(activity);

        MiAdManager.getInstance().init(activity
                ,80
                ,75);

        /**
         * 显示开屏广告
         */
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void initialization(Application application, Runnable initAdRun) {

        // initAdRun is deferred: it runs only when StartActivity invokes this callback, on
        // whatever thread that happens to be.
        StartActivity.sUserAgreedPrivacyCallback = () -> runRunnable(initAdRun);
        // Compares the current time in milliseconds with a fixed seconds constant scaled by 1000L.
        // The L keeps the product in long, since that value times 1000 exceeds the int range.
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756396800 * 1000L;
        // Reads this package's mutable splash id, so any reassignment made before this call takes
        // effect.
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        // The position ids are assigned above so they are already set when initApp runs.
        MiAdManager.getInstance().initApp(application
                , Constans.AppId
                , Constans.AppKey
                , StringFog.decrypt(new byte[]{}, new byte[]{})
                , StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity activity, MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        });
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }

    public static void runRunnable(Runnable runnable) {
        runnable.run();
    }

}
