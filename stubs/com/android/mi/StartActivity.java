// Stand-in for the vendor's ad and start-screen library (not in these sources): the two static hooks of its start screen.
package com.android.mi;

import java.util.function.BooleanSupplier;

public class StartActivity {
    /** Run once the user has agreed to the privacy terms. */
    public static Runnable sUserAgreedPrivacyCallback;
    /** Answers whether ads may be shown yet. */
    public static BooleanSupplier onlineStartTimeCallback;
}
