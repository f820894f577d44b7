package com.wc.ads;

/** Global ad settings. */
public class AdConfig {
    /** The ad timeout in ms (the SDK config may change it). */
    public static int timeoutMs = 5000;
}
