/*
 * Robolectric tests of GameActivity against a UnityPlayer that records what it receives. Each test
 * starts from a fully set-up activity and resets Helper.adCallback to -1, so a reward result of 0
 * or 1 can be told apart from no answer. The tests cover lifecycle, music, input, the ad requests
 * and the two ways to quit.
 */
package com.game.BallBlast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.mi.StartActivity;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What Unity's scripts and the system do to the game screen: lifecycle and input, the interstitial, the reward and the quit. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start, post-create, resume and visible, so the activity is already
        // resumed when each test begins.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Helper.adCallback = -1;
    }

    @Test
    public void lifecycleAndMusicFollowTheActivity() {
        UnityPlayer player = activity.mUnityPlayer;
        // The media info lets the shadow player prepare the test asset, so the music can actually
        // be playing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        music.playBackgroundMusic("test-tone.ogg", true);
        assertTrue(player.resumed);
        controller.pause();
        assertFalse(player.resumed);
        assertTrue(music.isPaused());
        assertFalse(music.isBackgroundMusicPlaying());
        // Stop, then start and resume, retraces a return from the background; resume must restart
        // the music that pause left paused.
        controller.stop().start().resume();
        assertTrue(player.resumed);
        assertTrue(music.isBackgroundMusicPlaying());
        controller.pause().stop();
        assertFalse(player.resumed);
        // Destroying the activity must also end the music, leaving it stopped with a volume of 0.
        controller.destroy();
        assertTrue(player.destroyed);
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }

    @Test
    public void memoryConfigurationFocusAndInputReachThePlayer() {
        UnityPlayer player = activity.mUnityPlayer;
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // TRIM_MEMORY_UI_HIDDEN is expected not to count as low memory. The critical level and
        // onLowMemory each add one, which gives 2.
        assertEquals(0, player.lowMemoryCount);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(2, player.lowMemoryCount);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // The activity is expected to handle orientation itself, so the configuration change keeps
        // the same activity and player rather than recreating them.
        assertSame(activity, controller.get());
        assertSame(player, activity.mUnityPlayer);
        assertFalse(player.destroyed);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, player.lastConfiguration.orientation);
        controller.windowFocusChanged(true);
        assertTrue(player.windowFocus);

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(activity.dispatchKeyEvent(key));
        assertSame(key, player.lastEvent);
        // This constructor builds an ACTION_MULTIPLE event that carries characters, and that event
        // must also be forwarded.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertSame(multiple, player.lastEvent);
        // A back key-up is not passed on, so the player's last event stays the multiple event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertSame(multiple, player.lastEvent);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertSame(touch, player.lastEvent);
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
        activity.onGenericMotionEvent(hover);
        assertSame(hover, player.lastEvent);
    }

    @Test
    public void showInterstitialAsksForTheInsertAd() {
        activity.showInterstitial();
        // The proof that the interstitial was requested is the SDK's log line under the
        // MiAdManager tag.
        assertTrue(ShadowLog.getLogsForTag("MiAdManager").stream().anyMatch(l -> l.msg.startsWith("interstitial shown")));
    }

    @Test
    public void rewardSuccessIsKeptAndLoadingReleased() {
        activity.ShowRewardAd();
        assertEquals(1, Helper.adCallback);
        Helper.adCallback = -1;
        activity.ShowRewardAd();
        assertEquals(1, Helper.adCallback);
        Helper.adCallback = -1;
        GameActivity.showRewardAdWithLoading(activity, Loading.getInstance());
        assertEquals(1, Helper.adCallback);
    }

    @Test
    public void rewardFailureGivesZero() {
        // Here the start-time callback decides the reward result: false gives 0 and true gives 1.
        StartActivity.onlineStartTimeCallback = () -> false;
        activity.ShowRewardAd();
        assertEquals(0, Helper.adCallback);
        StartActivity.onlineStartTimeCallback = () -> true;
        activity.ShowRewardAd();
        assertEquals(1, Helper.adCallback);
    }

    @Test
    public void backKeyExitsThroughTheSdk() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back key-down leaves through the SDK's exit, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseQuitNeedsASecondPressWithinTwoSeconds() {
        UnityPlayerActivity base = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        base.AD_QuitGame();
        assertEquals(1, ShadowToast.shownToastCount());
        // 2.1 seconds is past the two-second window, so the second press again only shows a toast.
        // The third press comes 1.5 seconds later, inside the window, and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        base.AD_QuitGame();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(base.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        base.AD_QuitGame();
        assertTrue(base.isFinishing());
        // Unloading the Unity player afterwards moves the task to the back.
        base.onUnityPlayerUnloaded();
        assertTrue(shadowOf(base).isTaskMovedToBack());
    }
}
