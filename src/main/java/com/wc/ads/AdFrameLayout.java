package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame around the feed ad. */
public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context) {
        super(context);
    }
}
