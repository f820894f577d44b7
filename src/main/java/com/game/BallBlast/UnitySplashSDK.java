/*
 * Overlays a full-screen splash image and a progress spinner on the UnityPlayer view of a
 * UnityPlayerActivity, then removes both after three seconds. onCreate takes the player from the
 * activity, shows the image, adds the spinner only if the image was created, and posts a 3000 ms
 * main-thread task that runs the callback and then onHideSplash. Both views are children of the
 * shared mUnityPlayer and are nulled when hidden, so the splash can be shown again. Resources and
 * views come from UnityPlayer.currentActivity.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gameqm.nxld.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static UnitySplashSDK mInstance;
    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;
    public ProgressBar progressBar;
    public ICreateCallback callback;

    public interface ICreateCallback {
        public void created();
    }

    /**
     * Converts dp to pixels, rounding to nearest; with density 2.75, dp(40) is 40 * 2.75 + 0.5 =
     * 110.5, truncated to 110.
     */
    private int dp(int value) {
        return (int) (value *
                UnityPlayer.currentActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    static public UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }

        return mInstance;
    }

    public void SetProgressBar(Activity activity) {
        // Without a splash image no spinner is added.
        if (bgView == null)
            return;
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(dp(40), dp(40));
        flp.gravity = Gravity.CENTER;
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int orientation = activity.getResources().getConfiguration().orientation;
        int bottomMargin = 200;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            bottomMargin = 120;
        }
        // With centred gravity, FrameLayout shifts a child down by a negative bottom margin, so
        // the spinner sits 200 dp below centre in portrait and 120 dp in landscape; at density 2.0
        // portrait that is 400 px.
        flp.bottomMargin = -dp(bottomMargin);
        progressBar.setLayoutParams(flp);
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }

    public void onCreate(final Activity activity, final ICreateCallback callback) {
        // The activity must be a UnityPlayerActivity, or this cast throws.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;

        // Must come before SetProgressBar, which skips the spinner while bgView is null.
        onShowSplash();
        SetProgressBar(activity);

        this.callback = callback;

        // The main looper makes the delayed task run on the UI thread whatever thread calls
        // onCreate.
        Handler handler = new Handler(Looper.getMainLooper() /*UI线程*/);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //过渡3秒
                try {
                    // A failing callback is caught so the splash is still hidden.
                    if (callback != null)
                        callback.created();
                } catch (Exception e) {
                }

                onHideSplash();
            }
        }, 3000);
    }

    public void onHideSplash() {
        try {
            // Returns early when the splash was never shown or was already hidden.
            if (bgView == null)
                return;

            // Removal runs on the UI thread; bgView is set to null there, after the check above.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        // Keeps a second image from being added while one is showing.
        if (bgView != null)
            return;
        try {
            int id = UnityPlayer.currentActivity.getResources().getIdentifier(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    UnityPlayer.currentActivity.getPackageName());
                    // getIdentifier returns 0 when no resource matches; then nothing is shown.
                    if (id == 0)
                        return;

                    bgView = new ImageView(UnityPlayer.currentActivity);
                    bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
                    bgView.setBackgroundResource(id);
                    bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    mUnityPlayer.addView(bgView, lp);
                    // Brought to the front so it covers Unity's own rendering view.
                    mUnityPlayer.bringChildToFront(bgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
