package com.jalnerex.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Ad helpers: SDK init, the device id, orientation and the shown-ad checks. */
public class AdUtils {
    /** Initialises the SDK for this app. */
    public static void initSdk(Context appContext, String packageName) {
        AdInitState.initialized = true;
        Log.i("AdUtils", "SDK initialised for " + packageName);
    }

    /** Prepares what the config path needs from the context (the store of configs). */
    public static void setup(Context context) {
        FullScreenAdManager.getInstance().setup(context);
    }

    /** The device's id as Android gives it (Settings.Secure.ANDROID_ID). */
    public static String getUniqueId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Whether the ad with this key may be shown: not once the shown-tracker has it. */
    public static boolean canShow(Activity activity, String adKey) {
        return !FullScreenAdManager.getInstance().tracker.wasShown(adKey);
    }

    /** Whether an ad of this unit was shown before. */
    public static boolean checkCached(Activity activity, String unitId) {
        return FullScreenAdManager.getInstance().tracker.wasShown(unitId);
    }

    /** Whether the package manager knows a package of that name. */
    public static boolean isAppInstalled(Activity activity, String adSource) {
        try {
            activity.getPackageManager().getPackageInfo(adSource, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String toStackString(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
