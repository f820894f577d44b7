package com.math.test;

import android.util.Log;

/**
 * The bridge back to the game's scripts: keeps the last reward result (1 rewarded, 0 failed) where they read it.
 */
public class Helper {
    public static int adCallback = -1;

    public static void setADCallback(int result) {
        adCallback = result;
        Log.i("Helper", "setADCallback " + result);
    }
}
