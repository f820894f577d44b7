/*
 * Runnable that delivers one fixed string to a config callback whenever an executor or handler
 * runs it.
 */
package com.jalnerex.ad;

import com.android.support.sdk.Gs;

public class ResultRunnable implements Runnable {
    @Override
    public void run() {
        this.callback.onResult(this.value);
    }

    public final Gs.ConfigCallback callback;
    public final String value;

    public ResultRunnable(Gs.ConfigCallback callback, String value) {
        this.callback = callback;
        this.value = value;
    }
}
