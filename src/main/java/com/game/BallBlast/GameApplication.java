package com.game.BallBlast;

import android.app.Application;

import com.wc.ads.InitTask;

/**
 * The app's start (the manifest's Application): hands the ad SDK's init task to GameSdk,
 * which runs it once the user has agreed to the privacy terms.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, new InitTask(this));
    }
}
