package com.jalnerex.ad;

import android.content.Context;

/** Initialises the SDK when it has not been yet. */
public class AdSdkInitializer {
    public static void init(Context context) {
        if (!AdInitState.initialized) {
            AdUtils.initSdk(context.getApplicationContext(), context.getPackageName());
            AdUtils.setup(context);
        }
    }
}
