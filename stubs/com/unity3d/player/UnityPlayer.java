// Stand-in for the Unity engine's view (not rebuilt): a plain FrameLayout that keeps and logs what the engine would be told.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Unlike Unity's player, which runs the engine inside this view, the stub renders nothing; its
 * lifecycle methods only set fields and log.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public final IUnityPlayerLifecycleEvents lifecycleEvents;
    public boolean resumed;
    public boolean destroyed;
    public int lowMemoryCount;
    public Configuration lastConfiguration;
    public boolean windowFocus;
    public InputEvent lastEvent;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        currentActivity = (Activity) context;
        lifecycleEvents = events;
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i(TAG, "created for " + context.getClass().getName());
    }

    public void resume() {
        resumed = true;
        Log.i(TAG, "resume");
    }

    public void pause() {
        resumed = false;
        Log.i(TAG, "pause");
    }

    public void destroy() {
        resumed = false;
        destroyed = true;
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        lowMemoryCount++;
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration config) {
        lastConfiguration = config;
        Log.i(TAG, "configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        windowFocus = hasFocus;
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    /**
     * The event is only stored, not delivered; false only after destroy().
     */
    public boolean injectEvent(InputEvent event) {
        if (destroyed) {
            return false;
        }
        lastEvent = event;
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
