/*
 * Tests full-screen video ads in FullScreenAdManager's two slots by driving each ad's interaction
 * listener and checking the AdCallback codes and the Gs reports. The served number picks the slot:
 * 10 fills fullScreenAd, and 5 fills secondaryFullScreenAd, which is cleared on close. Null loads,
 * an empty ad key and load errors each answer 3.
 */
package com.jalnerex.ad;

import static org.junit.Assert.*;

import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdTestBase;

import org.junit.Test;

import java.util.List;

/** Full-screen videos: FullScreenAdLoader and FullScreenAdLoadListener. */
public class VideoAdTest extends AdTestBase {
    /**
     * Plays one user session of two bar clicks, completion and close; the tests expect a single
     * click code 4 from the two clicks, giving 1, 4, 5, 2.
     */
    private void play(TTFullScreenVideoAd ad) {
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = ad.getInteractionListener();
        listener.onAdVideoBarClick();
        listener.onAdVideoBarClick();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    @Test
    public void fullScreenConfigShowsTheVideoAndReportsItsEvents() throws Exception {
        // Caching is on before loadAd, and config 10 is expected to fill fullScreenAd.
        ads.cacheEnabled = true;
        serve("{\"\":10}");
        ads.loadAd(activity, this);
        idle(1);
        play(FullScreenAdManager.getInstance().fullScreenAd);
        assertEquals(List.of(1, 4, 5, 2), codes);
        assertEquals(List.of("reportEvent [10, 10, , 1, 10]", "reportEvent [10, 10, , 4, {\"\":\"10\"}]", "reportEvent [10, 10, , 5, ]"), Gs.REPORTS);
    }

    @Test
    public void splashVideoIsShownThenClearedOnClose() throws Exception {
        // With clickReport on, the click also reaches registerClick.
        ads.clickReport = true;
        serve("{\"\":5}");
        ads.loadAd(activity, this);
        idle(1);
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        play(manager.secondaryFullScreenAd);
        assertEquals(List.of(1, 4, 5, 2), codes);
        assertNull(manager.secondaryFullScreenAd);
        assertEquals(1, reports("reportEvent [5, 5, , 4, "));
        assertEquals(1, reports("registerClick"));
        // The reward report comes later, so ten more seconds of main-looper time run before it is
        // counted.
        idle(10);
        assertEquals(1, reports("reportReward [5, , 5, 5, ]"));
    }

    @Test
    public void noVideoPosts3AndLoadErrorsReport3() throws Exception {
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        // Null loads on both loaders answer nothing at once; their two 3 codes appear only after
        // idle.
        new FullScreenAdLoader(manager, activity, this).onFullScreenVideoAdLoad(null);
        new FullScreenAdLoadListener(manager, activity, this).onFullScreenVideoAdLoad(null);
        assertTrue(codes.isEmpty());
        idle(1);
        // With an empty key, both the fullscreen and the splash call fail with 3 and error 40004.
        ads.showFullscreen(activity, "", this, "", 0);
        ads.showSplash(activity, "", "", this, "", 0, false, 0, "", false);
        idle(1);
        FullScreenAdLoadListener loader = new FullScreenAdLoadListener(manager, activity, this);
        // The placement id appears as the report's first field and the SDK's message "gone" as its
        // last.
        loader.placementId = "s";
        loader.onError(0, "gone");
        assertEquals(List.of(3, 3, 3, 3, 3), codes);
        assertEquals(List.of("reportEvent [, , , 3, error 40004]", "reportEvent [, , , 3, error 40004]", "reportEvent [s, , , 3, gone]"), Gs.REPORTS);
    }

    @Test
    public void withValidationOnlyAVideoShownBeforeGetsTheFallback() throws Exception {
        // With validation on and placement type bit 2 set, showing "v" a second time answers 3
        // while the first time answers 1.
        FullScreenAdManager.getInstance().validationEnabled = true;
        ads.placementTypes = 1 << 2;
        ads.showFullscreen(activity, "v", this, "", 0);
        idle(1);
        ads.showFullscreen(activity, "v", this, "", 0);
        idle(1);
        ads.showFullscreen(activity, " ", this, "", 0); // no ad key: nothing to check
        idle(1);
        assertEquals(List.of(1, 3, 1), codes);
    }
}
