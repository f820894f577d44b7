package com.jalnerex.ad;

import com.xiaomi.ad.mediation.MMAdError;

/** Readable messages for interstitial errors. */
public class AdErrorUtils {
    public static String describe(MMAdError error, String defaultMsg) {
        return ErrorMessages.getErrorMessage(error, defaultMsg);
    }
}
