// Stand-in for the vendor's floating privacy entry (not rebuilt): it logs what it is asked to show.
package com.game.privacy;

import android.app.Activity;
import android.util.Log;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        Log.i("PrivacyManager", "showFloatPrivacy on " + activity.getClass().getSimpleName());
    }
}
