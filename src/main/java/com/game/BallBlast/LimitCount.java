/*
 * Keeps per-key throttles that decide when an action may run. count() fires on every limitCount-th
 * call for a key. limit() fires once at least limitTime milliseconds have passed since the key
 * last fired. pass() fires once limitDay days have passed since a timestamp it reads by
 * reflection.
 */
package com.game.BallBlast;

import com.gameqm.nxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {

    private final int limitCount;
    private final int limitDay;
    private final long limitTime;
    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    /**
     * Example with limitCount 3: the calls return false, false, true. The stored 0 then makes the
     * cycle repeat with the same period.
     */
    public boolean count(String key) {
        if (!counts.containsKey(key)) {
            counts.put(key, 1);
            return false;
        }
        int count = counts.get(key) + 1;
        if (count < limitCount) {
            counts.put(key, count);
            return false;
        }
        counts.put(key, 0);
        return true;
    }

    /**
     * A false result does not move the stored time. With limitTime 60000, a first call at 0 stores
     * 0 and returns false, a call at 30000 returns false, and a call at 60000 returns true and
     * stores 60000.
     */
    public boolean limit(String key) {
        if (!limits.containsKey(key)) {
            limits.put(key, System.currentTimeMillis());
            return false;
        }
        long time = System.currentTimeMillis();
        if (time - limitTime < limits.get(key)) {
            return false;
        }
        limits.put(key, time);
        return true;
    }

    /**
     * Reads a static long from a class named after the package plus a suffix. Any failure,
     * including a missing, non-public or null field, yields false. The long multiplier keeps the
     * day count from overflowing int.
     */
    public boolean pass() {
        try {
            Class<?> upc = Class.forName(
                    UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}));
            Field f = upc.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            long first = (long) f.get(null);
            return System.currentTimeMillis() > first + limitDay * 86400000L;
        } catch (Exception ignore) {
            return false;
        }
    }
}
