/*
 * Shows a full-window, click-absorbing overlay with a spinner and a label over the current Unity
 * activity, pausing the Unity player while it is up and optionally resuming it when it goes. One
 * shared instance finds the activity's UnityPlayer by reflection when it is built; if that fails,
 * show() does nothing. Creation and removal are posted to the main thread, and a five-second timer
 * hides the overlay if hide() is not called first. show(LoadingCallback) blocks re-entry through
 * isLoading, and observe() hides the overlay once something is added to the decor view.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gameqm.nxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private static final Object LOCKER = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout loadingView;
    /**
     * Fired by timeout(); it hides the overlay and resumes the player but leaves isLoading as it
     * is, since only hide(boolean) clears that flag.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };
    private UnityPlayer mUnityPlayer;

    private boolean isLoading = false;

    public interface LoadingCallback {
        void onLoading(Loading loading);
    }

    /**
     * Walks up from the activity's class to the superclass whose name matches a string from
     * StringFog.decrypt and reads one of its fields as the player. If no class matches or the
     * field cannot be read, mUnityPlayer stays null.
     */
    public Loading() {
        Class<?> upc = UnityPlayer.currentActivity.getClass();
        while (upc != null && !upc.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            upc = upc.getSuperclass();
        }
        if (upc == null) return;
        try {
            Field f = upc.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            f.setAccessible(true);
            mUnityPlayer = (UnityPlayer) f.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * Must run on the main thread because it pauses the player and adds views to the decor view.
     * The clickable full-size frame takes the touches that would otherwise reach the game beneath
     * it.
     */
    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        // A drawable looked up by name in the app's package replaces the default spinner.
        // getIdentifier returns 0 when no such drawable exists, which leaves the platform style in
        // place.
        int progressDrawableId = UnityPlayer.currentActivity.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName()
        );
        if (progressDrawableId > 0) {
            progressBar.setIndeterminateDrawable(
                    UnityPlayer.currentActivity.getResources().getDrawable(progressDrawableId)
            );
        }
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        loadingView.addView(progressBar);

        TextView label = new TextView(UnityPlayer.currentActivity);
        // Only the first configured locale is checked: English gets one label and every other
        // language gets the other.
        if (UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0).getLanguage()
                .equals(Locale.ENGLISH.getLanguage())) {
            label.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            label.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        label.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        label.setTextSize(18f);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        labelParams.gravity = Gravity.CENTER;
        // The 80 px top margin moves the label below the centred spinner so the two do not
        // overlap.
        labelParams.setMargins(0, 80, 0, 0);
        label.setLayoutParams(labelParams);
        loadingView.addView(label);

        loadingView.setClickable(true);
        rootView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup rootView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    /**
     * Created lazily, with a second check under LOCKER. The first call must come while
     * UnityPlayer.currentActivity is set, because the constructor reads it.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    /**
     * The view is removed only when a player was found, which is also the only case in which
     * show() creates it. Clearing the field makes any later call return at once.
     */
    private synchronized void hideLoadingView(boolean resume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (resume) {
                mUnityPlayer.resume();
            }
            rootView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    /**
     * Builds a resource name from a prefix plus the lowercased text with its spaces replaced. When
     * no such string resource exists (id 0), the input is returned unchanged.
     */
    public String i18n(String s) {
        Resources resources = UnityPlayer.currentActivity.getResources();
        int id = resources.getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}) + s.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName()
        );
        return id > 0 ? resources.getString(id) : s;
    }

    /**
     * The listener replaces any earlier hierarchy listener on the decor view and removes itself on
     * the first added child, so only one addition triggers a hide.
     */
    public boolean observe() {
        final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }
        rootView.setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View view1) {
                        rootView.setOnHierarchyChangeListener(null);
                        Loading.this.hide(true);
                    }

                    @Override
                    public void onChildViewRemoved(View view, View view1) {
                    }
                }
        );
        return true;
    }

    /**
     * When an overlay already exists, it is rebuilt without resuming the player and the running
     * timer is kept. Only a fresh show arms the five-second timeout.
     */
    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        timeout(5000);
        return this;
    }

    /**
     * Cancels any pending auto-hide before posting the new one, so only the latest delay counts.
     */
    public Loading timeout(int delay) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delay);
        return this;
    }

    /**
     * Cancelling the timer first keeps a pending auto-hide from later closing an overlay shown
     * after this call.
     */
    public void hide(boolean resume) {
        isLoading = false;
        handler.removeCallbacks(delayTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }

    /**
     * The flag is checked again inside the lock so that two callers cannot both pass. The callback
     * runs on the caller's thread while LOCKER is held, before the posted overlay creation has
     * run.
     */
    public void show(LoadingCallback callback) {
        if (isLoading) {
            return;
        }
        synchronized (LOCKER) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            show();
            callback.onLoading(this);
        }
    }
}
