/*
 * Relays splash visibility to one listener held by a lazily created shared instance. attach()
 * reaches the activity's UnityPlayer through a field of the activity's direct superclass, then
 * reads a View from a field of the player. It reports shown and hidden as that view is attached to
 * and detached from a window. When either field is missing or unreadable, or the view is null, it
 * reports shown at once and hidden three seconds later on the main looper.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gameqm.nxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {

    private static SplashScreen instance;
    private static final Object LOCKER = new Object();
    private SplashListener splashListener;

    /**
     * To receive the immediate show in the fallback path, a listener must be set through
     * getInstance() before this call. Only the two caught exception types lead to that fallback,
     * and any other exception propagates to the caller.
     */
    public static SplashScreen attach(Activity activity) {
        try {
            Field f = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            UnityPlayer player = (UnityPlayer) f.get(activity);
            Field field = player.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            View view = (View) field.get(player);
            if (view == null) {
                throw new IllegalAccessException();
            }
            view.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            SplashScreen.notifyShown();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            SplashScreen.notifyHidden();
                        }
                    }
            );
        } catch (NoSuchFieldException | IllegalAccessException ignore) {
            onShow();
            Handler handler = new Handler(UnityPlayer.currentActivity.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashScreen.notifyHidden();
                }
            }, 3000);
        }
        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    /**
     * Both relays do nothing while no listener is set.
     */
    private static void onHide() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }

    /**
     * Only onSplashHide must be implemented, since onSplashShow defaults to doing nothing.
     */
    public interface SplashListener {
        default void onSplashShow() {
        }
        void onSplashHide();
    }

    public static void notifyHidden() {
        onHide();
    }

    public static void notifyShown() {
        onShow();
    }
}
