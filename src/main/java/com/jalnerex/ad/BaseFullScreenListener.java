package com.jalnerex.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;

/** A full-screen video load listener that carries the placement (slot) it loads. */
public abstract class BaseFullScreenListener implements TTAdNative.FullScreenVideoAdListener {
    public Object placementId;
}
