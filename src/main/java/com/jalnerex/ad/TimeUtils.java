package com.jalnerex.ad;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** A rate limit per key. */
public class TimeUtils {
    private static final Map<String, Long> LAST = new HashMap<>();

    /** True (and the time noted) when the key was never let through, or the interval has passed since (or the clock restarted). */
    public static synchronized boolean isIntervalElapsed(String key, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST.get(key);
        if (last != null && now >= last && now - last < intervalMs) return false;
        LAST.put(key, now);
        return true;
    }
}
