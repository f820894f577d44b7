package com.wc.ads;

/** Text that the SDK config hands to one of the SDK's parts (a tracking id or key, a config); kept as given. */
public class SubConfig {
    public String text = "";

    public void setTrackingId(String id) {
        text = id;
    }

    public void setTrackingKey(String key) {
        text = key;
    }

    public void setConfig(String config) {
        text = config;
    }
}
