package com.wc.ads;

/** The SDK's kill switch: off until set. */
public class FeatureFlags {
    public static boolean blocked;

    public static boolean isBlocked() {
        return blocked;
    }
}
