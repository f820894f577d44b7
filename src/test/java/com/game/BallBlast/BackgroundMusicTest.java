/*
 * Robolectric tests of the shared BackgroundMusic instance. A missing asset leaves it silent and
 * inert. A playable asset goes through play, a volume change, pause, rewind, stop, a replay and
 * end.
 */
package com.game.BallBlast;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The background music from the app's assets (test-tone.ogg is a test asset that ShadowMediaPlayer plays). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private BackgroundMusic music;

    @Before
    public void setUp() {
        // ShadowMediaPlayer needs media info for each data source; a 60-second duration with no
        // preparation delay lets the player prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = BackgroundMusic.getInstance(RuntimeEnvironment.getApplication());
        // The instance is shared across tests, so it is ended first to clear any state left by an
        // earlier test.
        music.end();
    }

    @Test
    public void missingAssetLeavesItSilent() throws Exception {
        music.playBackgroundMusic("no-such.ogg", true);
        // The flag is private, so it is read through reflection.
        Field hasBgm = BackgroundMusic.class.getDeclaredField("mHasBGM");
        hasBgm.setAccessible(true);
        assertFalse((boolean) hasBgm.get(music));
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
        music.resumeBackgroundMusic();
        music.rewindBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void assetPlaysPausesRewindsAndStops() {
        music.playBackgroundMusic("test-tone.ogg", true);
        assertTrue(music.isBackgroundMusicPlaying());
        assertEquals(0.5f, music.getBackgroundVolume(), 0f);
        music.setBackgroundVolume(0.2f);
        assertEquals(0.2f, music.getBackgroundVolume(), 0f);
        music.pauseBackgroundMusic();
        assertTrue(music.isPaused());
        assertFalse(music.isBackgroundMusicPlaying());
        music.rewindBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());
        assertFalse(music.isPaused());
        music.stopBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        music.playBackgroundMusic(null, false);
        assertTrue(music.isBackgroundMusicPlaying());
        // end() leaves the music stopped with a volume of 0, the same state that setUp relies on.
        music.end();
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0f, music.getBackgroundVolume(), 0f);
    }
}
