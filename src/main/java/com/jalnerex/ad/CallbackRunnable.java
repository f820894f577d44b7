package com.jalnerex.ad;

import android.util.Log;

import com.android.gs.mi.AdCallback;

/** Hands a code to an ad callback (posted on a handler); {@code extra} only goes to the log. */
public class CallbackRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;
    public final int extra;

    public CallbackRunnable(AdCallback callback, int code, int extra) {
        this.callback = callback;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        Log.d("CallbackRunnable", "result " + code + " (" + extra + ")");
        callback.result(code);
    }
}
