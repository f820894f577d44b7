/*
 * Single-method hook that hands an Activity to a caller-supplied action.
 */
package com.jalnerex.ad;

import android.app.Activity;

public interface ActivityCallback  {
    void callback(Activity activity);
}
