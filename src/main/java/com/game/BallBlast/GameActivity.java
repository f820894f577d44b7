/*
 * Unity-hosting activity that routes game-side calls to the GameSdk ad wrapper. On the reward-ad
 * path, it shows a Loading indicator and plays the ad. It then reports 1 for success or 0 for
 * failure through Helper.setADCallback and hides the indicator.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.math.test.Helper;

public class GameActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(this);

        UnitySplashSDK.getInstance().onCreate(this, null);
    }

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }

    public void showInterstitial() {
        GameSdk.showInterstitial();
    }

    public void ShowRewardAd() {
        // show hands its Loading instance to the lambda, and the ad starts from there.
        Loading.getInstance().show(loading -> playRewardAd(loading));
    }

    private void playRewardAd(Loading loading) {
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }

    /**
     * Static entry point for callers that already hold a Loading instance; the caller must hide it
     * only through the ad callbacks.
     */
    public static void showRewardAdWithLoading(GameActivity activity, Loading loading) {
        activity.playRewardAd(loading);
    }
}
