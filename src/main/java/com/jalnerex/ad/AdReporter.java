package com.jalnerex.ad;

import android.app.Activity;

import com.android.support.sdk.Gs;

/** Reports ad events through Gs. */
public class AdReporter {
    public static class Holder {
        public static AdReporter INSTANCE = new AdReporter();
    }

    /** Sends one report. */
    public void report(Activity activity, int adType, int code) {
        Gs.report("report", adType, code);
    }
}
