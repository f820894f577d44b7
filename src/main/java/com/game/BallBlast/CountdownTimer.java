/*
 * Runs a repeating countdown that calls TimerCallback.onTimerFinish at the end of each round.
 * During the last ten seconds it shows red text in the top-left corner of the window's decor view.
 * countdown cancels any running timer and removes the text, then starts an Android CountDownTimer
 * that ticks once a second. The first round lasts totalTime seconds, and each later round,
 * restarted from onFinish, lasts eachTime seconds. UI updates and the callback run only while
 * isActivityVisible holds, and rounds stop rescheduling once the activity is finishing or
 * destroyed.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gameqm.nxld.mi.StringFog;

public class CountdownTimer {

   
    public interface TimerCallback {
        void onTimerFinish();  // 计时结束回调
    }

    private final Activity activity;
    private final TimerCallback callback;
    private CountDownTimer timer;
    private final ViewGroup unityLayout;
    private final TextView overlayTextView;
    private final FrameLayout.LayoutParams params;
    /**
     * True while overlayTextView is attached to unityLayout; it guards against adding a view that
     * already has a parent, which Android rejects with an exception.
     */
    private boolean isAdded = false;

    public CountdownTimer(Activity activity, TimerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // 初始化UI组件：Unity布局和覆盖文本视图
        this.unityLayout = (ViewGroup) activity.getWindow().getDecorView();
        overlayTextView = new TextView(activity);
        overlayTextView.setTextSize(14); 
        overlayTextView.setTypeface(null, Typeface.BOLD);
        overlayTextView.setTextColor(Color.RED);
        overlayTextView.setGravity(Gravity.START | Gravity.TOP);
        
        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.leftMargin = 20;
        params.topMargin = 20;
    }

    /**
     * 多语言支持方法
     * @param text 原始字符串
     * @return 本地化后的字符串（优先使用多语言资源）
     */
    private String i18n(String text) {
        // Builds a resource key from a prefix plus the text lower-cased with spaces replaced, then
        // looks it up in this package. getIdentifier returns 0 when no resource matches, and the
        // original text is returned in that case.
        Resources res = activity.getResources();

        String k = StringFog.decrypt(new byte[]{}, new byte[]{}) + text.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{}));
        int id = res.getIdentifier(k, StringFog.decrypt(new byte[]{}, new byte[]{}), activity.getPackageName());
        return id > 0 ? res.getString(id) : text;
    }

    /**
     * 开始倒计时
     * 
     * @param totalTime  总倒计时时间（秒）
     * @param eachTime 每次开始的单个倒计时时间（秒）
     */
    public void countdown(int totalTime, int eachTime) {
        // 取消前一个计时器（如果存在）
        if (timer != null) timer.cancel();
        
        // 移除已存在的文本视图
        if (isAdded) {
            unityLayout.removeView(overlayTextView);
            isAdded = false;
        }

        // The 1000L keeps the multiplication in long. For example, countdown(30, 60) finishes
        // after 30 s and then every 60 s after that.
        timer = new CountDownTimer(totalTime * 1000L, 1000) {
            @Override
            public void onFinish() {
                // 倒计时结束处理
                if (isAdded && isActivityVisible()) {
                    unityLayout.removeView(overlayTextView);
                    isAdded = false;
                }
                // 通知倒计时结束
                if (isActivityVisible()) callback.onTimerFinish();
                
                // 自动重启下一轮倒计时（Activity 结束后不再重启）
                if (!activity.isFinishing() && !activity.isDestroyed()) countdown(eachTime, eachTime);
            }

            @Override
            public void onTick(long millis) {
                // 倒计时刻度处理
                int remaining = (int)(millis / 1000);
                
                // 仅在剩余时间≤10秒时显示提示
                if (remaining <= 10 && isActivityVisible()) {
                    // 动态添加文本视图（首次显示时）
                    if (!isAdded) {
                        unityLayout.addView(overlayTextView, params);
                        isAdded = true;
                    }
                    // 更新显示内容（时间提示）
                    overlayTextView.setText(i18n(StringFog.decrypt(new byte[]{}, new byte[]{})) + 
                    remaining + 
                    StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }.start();
    }

    /**
     * 检查Activity是否可见
     */
    public boolean isActivityVisible() {
        // Requires window focus as well, so a dialog or another window in front also counts as not
        // visible.
        return !activity.isFinishing() && 
               !activity.isDestroyed() && 
               activity.hasWindowFocus();
    }

}
