package com.jalnerex.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Builds the containers of banner and feed ads, and sizes the feed ad view. */
public class AdViewFactory {
    private static final AdViewFactory INSTANCE = new AdViewFactory();

    public static AdViewFactory getInstance() {
        return INSTANCE;
    }

    /** A full-width container at the gravity, added to the parent. */
    public ViewGroup createView(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout view = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The activity's container with this id, made at the bottom of the parent (the content view when none) if missing. */
    public ViewGroup createContainer(Activity activity, int containerId, ViewGroup parent) {
        View found = activity.getWindow().getDecorView().findViewById(containerId);
        if (found instanceof ViewGroup) return (ViewGroup) found;
        ViewGroup target = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup container = createView(activity, Gravity.BOTTOM, target);
        container.setId(containerId);
        return container;
    }

    /** The feed ad view's height in pixels: its bottom bar. */
    public int getAdHeight(Context context, int timeout) {
        return Math.round(ByteStringDecoder.getBarHeight() * context.getResources().getDisplayMetrics().density);
    }
}
