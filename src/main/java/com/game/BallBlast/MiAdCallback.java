package com.game.BallBlast;

/**
 * The reward-video result callback that MiAdManager.displayRewardVideoAd answers.
 */
public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
