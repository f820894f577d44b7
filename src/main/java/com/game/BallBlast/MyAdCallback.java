package com.game.BallBlast;

/**
 * The game's own reward-video result callback (GameActivity hands one to GameSdk.showRewardAd).
 */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
