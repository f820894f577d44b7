package com.jalnerex.ad;

/** The switch of the interstitial's bid check; off until set. */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public boolean enabled;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
