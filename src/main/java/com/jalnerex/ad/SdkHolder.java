package com.jalnerex.ad;

/** Keeps the SDK-side config text that the SDK config hands over; nothing acts on it. */
public class SdkHolder {
    private static final SdkHolder INSTANCE = new SdkHolder();
    private String config = "";

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    public void setConfig(String json) {
        config = json;
    }

    public String getConfig() {
        return config;
    }
}
