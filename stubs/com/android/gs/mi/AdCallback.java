// Stand-in for the vendor glue's ad-result interface (not in these sources).
package com.android.gs.mi;

/** Codes: 1 shown, 2 closed, 3 failed or no ad, 4 clicked, 5 video complete, 12 feed ad shown. */
public interface AdCallback {
    void result(int code);
}
