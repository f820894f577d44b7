/*
 * Robolectric tests of the game's start-up. The application class named in the manifest sets up
 * the SDK hooks. GameSdk.initialization wires the privacy and start-time gates and copies the ad
 * ids. The game activity shows a focused UnityPlayer and the splash ad, and three seconds later
 * asks for the background music.
 */
package com.game.BallBlast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The start, the game screen and the music after the splash. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void applicationFromManifestInitialisesSdkAndActivityShowsUnityPlayer() {
        // Robolectric builds the application named in the manifest, so this checks that
        // GameApplication is registered and has set the privacy hook.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(StartActivity.sUserAgreedPrivacyCallback);
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(a.isResumed());
        ViewGroup content = a.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void initialisationSetsGatesIdsAndApp() {
        int[] ran = {0};
        // The counter sits in an array so the lambda can change it; the callback must run exactly
        // once when the privacy-agreement hook fires.
        GameSdk.initialization(RuntimeEnvironment.getApplication(), () -> ran[0]++);
        StartActivity.sUserAgreedPrivacyCallback.run();
        assertEquals(1, ran[0]);
        assertTrue(StartActivity.onlineStartTimeCallback.getAsBoolean());
        // The game's splash id is expected to be copied into the SDK's own Constans class.
        assertEquals(Constans.SPLASH_POSITION_ID, com.android.mi.Constans.SPLASH_POSITION_ID);
        assertNotNull(com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID);
        assertSame(RuntimeEnvironment.getApplication(), MiAdManager.getInstance().app);
    }

    @Test
    public void gameScreenHoldsFocusedUnityPlayerAndReachesTheAdSdk() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(a, UnityPlayer.currentActivity);
        assertTrue(a.mUnityPlayer.isFocused());
        assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Masking the window flags with FLAG_KEEP_SCREEN_ON tests that bit alone.
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(ShadowLog.getLogsForTag("PrivacyManager").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("MiAdManager").stream().anyMatch(l -> l.msg.startsWith("splash ad shown")));
        // the splash drawable's name is hidden: no splash view, no progress bar
        assertSame(a.mUnityPlayer, UnitySplashSDK.getInstance().mUnityPlayer);
        assertNull(UnitySplashSDK.getInstance().bgView);
        assertEquals(0, a.mUnityPlayer.getChildCount());
    }

    @Test
    public void splashEndAfterThreeSecondsAsksForTheMusic() throws Exception {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        BackgroundMusic music = BackgroundMusic.getInstance(a);
        // Ending the music first clears any left by other tests, so the flag reflects only this
        // splash.
        music.end();
        Field hasBgm = BackgroundMusic.class.getDeclaredField("mHasBGM");
        hasBgm.setAccessible(true);
        // The clock is moved to 2.9 seconds and then to 3.1 seconds, just either side of the
        // three-second splash end that requests the music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue((boolean) hasBgm.get(music));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // play() was asked for; its asset name is hidden, so it stays silent
        assertFalse((boolean) hasBgm.get(music));
        assertFalse(music.isBackgroundMusicPlaying());
    }
}
