package com.jalnerex.ad;

import java.lang.reflect.Method;

/** Global ad switches, and a helper that calls a public method of a target. Both off until set. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /** Feed ads may reuse the attached ad view, and go straight into the loader's container. */
    public boolean enabled;
    /** What invokeMethod is called on; null: nothing is called. */
    public Object reflectTarget;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isReflectionEnabled() {
        return reflectTarget != null;
    }

    /** Calls the given method, or else the target's public method of that name; null on any failure. */
    public static Object invokeMethod(Object target, Method method, String methodName, Class[] paramTypes, Object[] args) {
        if (target == null) return null;
        try {
            Method m = method != null ? method : target.getClass().getMethod(methodName, paramTypes);
            return m.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }
}
