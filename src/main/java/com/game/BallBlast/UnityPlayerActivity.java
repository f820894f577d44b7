/*
 * Hosts a Unity player view as the activity's whole content and forwards lifecycle, memory,
 * configuration, focus, key and motion events to it. onCreate builds the player, attaches the
 * splash screen and looks up start and stop methods on UnityPlayer by reflection; onStart and
 * onStop call those when found and otherwise fall back to resume and pause. Background music is
 * paused, resumed and ended alongside the player, and starts when the splash hides. The back key
 * runs a double-press exit: the first press shows a toast, and a second press within 2000 ms
 * finishes the activity.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gameqm.nxld.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {
	
	// 双击退出游戏的 时间记录
	private long exitTime = 0;
	
	/**
	 * Returns the argument unchanged; onCreate passes the intent extra through it and writes the
	 * result back, so overriding it changes the launch arguments.
	 */
	public String updateUnityCommandLineArguments(String cmdLine) {
		return cmdLine;
	}
	
	public UnityPlayer mUnityPlayer;
	/**
	 * Set in onCreate by scanning UnityPlayer's declared methods; stays null when no name matches,
	 * and then onStart and onStop use resume and pause.
	 */
	private Method startMethod;
	private Method stopMethod;
	
	// 判断是否双击退出游戏
	private boolean doubleClickExit(Activity context) {
		// Example: a press at 10000 ms stores 10000 and returns false; a press at 11500 ms differs
		// by 1500 and returns true; a press at 12500 ms differs by 2500 and restarts the window. A
		// true result leaves exitTime unchanged.
		if (SystemClock.elapsedRealtime() - exitTime > 2000) {
			exitTime = SystemClock.elapsedRealtime();
			return false;
		} else {
			return true;
		}
	}
	
	// Setup activity layout
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The window feature must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		
		// The extra is rewritten before the UnityPlayer is constructed, so the player sees the
		// updated value.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
		getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);
		
		// Passing this as the second argument delivers onUnityPlayerUnloaded and
		// onUnityPlayerQuitted to this activity.
		mUnityPlayer = new UnityPlayer(this, this);
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Registers this activity so onSplashHide starts the background music.
		SplashScreen.attach(this).setSplashListener(this);
		
		// UnityPlayer 的启动/停止方法通过反射查找
		for (Method method : UnityPlayer.class.getDeclaredMethods()) {
			if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
				startMethod = method;
			} else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
				stopMethod = method;
			}
			// Scanning stops once both methods are found.
			if (startMethod != null && stopMethod != null) {
				break;
			}
		}
	}
	
	@Override
	public void onStart() {
		// The reflective call takes no arguments; any exception from it is caught, and resume is
		// used only when no method was found.
		if (startMethod != null) {
			try {
				startMethod.invoke(mUnityPlayer);
			} catch (Throwable ex) {
			}
		} else {
			mUnityPlayer.resume();
		}
		
		super.onStart();
	}
	
	@Override
	public void onStop() {
		
		if (stopMethod != null) {
			try {
				stopMethod.invoke(mUnityPlayer);
			} catch (Throwable ex) {
			}
		} else {
			mUnityPlayer.pause();
		}
		
		super.onStop();
	}
	
	@Override
	public void onPause() {
		// Music is paused before the player, and resumed before it in onResume.
		BackgroundMusic.getInstance(this).pauseBackgroundMusic();
		mUnityPlayer.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		BackgroundMusic.getInstance(this).resumeBackgroundMusic();
		mUnityPlayer.resume();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		BackgroundMusic.getInstance(this).end();
		// Clears the listener set in onCreate before the player is destroyed.
		SplashScreen.getInstance().setSplashListener(null);
		mUnityPlayer.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical running level reaches the player; other levels go just to the
		// superclass.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Multiple-key events go straight to the player, ahead of the back-key handling below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		
		// Back-key events other than ACTION_UP never reach super.dispatchKeyEvent; the
		// repeat-count check means holding the key triggers the exit prompt only once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			//通过 按钮 退出游戏
			if (event.getRepeatCount() == 0) AD_QuitGame();
			return false;
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onBackPressed() {
		AD_QuitGame();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key keeps the activity's default handling; every other key goes to Unity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return super.onKeyUp(keyCode, event);
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	// 退出游戏方法：第一次按下时提示，短时间内再次按下时退出
	public void AD_QuitGame() {
		try {
			// Posted to the UI thread so the toast and finish run there whichever thread calls
			// this method.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (checkDoubleClickExit(UnityPlayerActivity.this, UnityPlayerActivity.this)) {
						finish();
					} else {
						Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Throwable e) {
		
		}
	}
	
	// 判断是否双击退出游戏方法
	public static boolean checkDoubleClickExit(UnityPlayerActivity holder, Activity context) {
		return holder.doubleClickExit(context);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// Later getIntent calls return the newest intent.
		setIntent(intent);
		
	}
	
	@Override
	public void onSplashHide() {
		BackgroundMusic.getInstance(this).play();
	}
	
	@Override
	public void onUnityPlayerQuitted() {
	
	}
	
	@Override
	public void onUnityPlayerUnloaded() {
		// When Unity unloads, the task goes to the background instead of the activity finishing.
		moveTaskToBack(true);
	}
}
