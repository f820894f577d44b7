/*
 * Runnable that, unless FeatureFlags reports a block, initialises the ad SDK with the application
 * context and package name and then runs setup with the given context, swallowing any Throwable.
 */
package com.wc.ads;

import android.content.Context;

import com.jalnerex.ad.AdUtils;

public class InitTask implements Runnable {
    public final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!FeatureFlags.isBlocked()) {
            try {
                AdUtils.initSdk(this.context.getApplicationContext(), this.context.getPackageName());
                AdUtils.setup(this.context);
            } catch (Throwable ignored) {
                // Silent fail
            }
        }

    }
}
