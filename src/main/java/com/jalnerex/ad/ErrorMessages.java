package com.jalnerex.ad;

import com.xiaomi.ad.mediation.MMAdError;

/** Readable messages for SDK errors. */
public class ErrorMessages {
    public static String describe(int code, String defaultMsg) {
        return code != 0 ? "error " + code : defaultMsg;
    }

    public static String getErrorMessage(MMAdError error, String defaultMsg) {
        return error == null ? defaultMsg : error.errorMessage + " (" + error.errorCode + ")";
    }
}
