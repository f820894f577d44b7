package com.jalnerex.ad;

/** Whether the ad SDK has been initialised (set by AdUtils.initSdk). */
public class AdInitState {
    public static boolean initialized;
}
