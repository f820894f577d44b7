/*
 * Tests the interstitial held in AdController.currentAd. Config 2 loads and shows it, and its
 * listener's click and close answer 4 and 2; the close destroys the ad and clears currentAd. The
 * bitmask fields trackShowTypes, impressionTypes, trackClickTypes, interactionTypes and
 * showAllowedTypes, set here to bit 2, decide which events become trackEvent reports.
 */
package com.wc.ads;

import static org.junit.Assert.*;

import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;

import java.util.List;

/** The interstitial. */
public class InterstitialTest extends AdTestBase {
    /**
     * A user click and close on the current ad, returned so the test can still check it after
     * currentAd is cleared.
     */
    private MMFullScreenInterstitialAd clickAndClose() {
        MMFullScreenInterstitialAd ad = ads.currentAd;
        ad.getInteractionListener().onAdClicked(ad);
        ad.getInteractionListener().onAdClosed(ad);
        return ad;
    }

    @Test
    public void interstitialConfigShowsTheAdWithItsListener() throws Exception {
        serve("{\"\":2}");
        ads.loadAd(activity, this);
        idle(1);
        // The served value 2 becomes the ad's position id.
        assertEquals("2", ads.currentAd.getConfig().adPositionId);
        MMFullScreenInterstitialAd ad = clickAndClose();
        assertEquals(List.of(1, 4, 2), codes);
        assertTrue(ad.destroyed);
        assertNull(ads.currentAd);
        // no tracking switch on: nothing tracked
        assertEquals(List.of("reportResult [false, 0, false, false, 2]"), Gs.REPORTS);
    }

    @Test
    public void trackingSwitchesTrackShowClickAndCloseUnlessHeldBack() throws Exception {
        // Bit 2 in both show masks is expected to give two trackEvent reports, neither of them a
        // click (4).
        ads.trackShowTypes = ads.impressionTypes = 1 << 2;
        ads.showInterstitial(activity, "p", "s", this, "", 0, false, 0, "", false);
        idle(1);
        clickAndClose();
        assertEquals(2, reports("trackEvent"));
        assertEquals(0, reports("trackEvent [p, null, null, , s, 4"));
        // Cleared so that the second round's reports are compared on their own.
        Gs.REPORTS.clear();
        ads.trackClickTypes = ads.interactionTypes = ads.showAllowedTypes = 1 << 2; // show and close held back
        ads.showInterstitial(activity, "p", "s", this, "", 0, false, 0, "", false);
        idle(1);
        clickAndClose();
        // The second round's first report is skipped; what remains is the one click trackEvent.
        assertEquals(List.of("trackEvent [p, p, stand-in, , s, 4, stand-in0]"), Gs.REPORTS.subList(1, Gs.REPORTS.size()));
        assertEquals(List.of(1, 4, 2, 1, 4, 2), codes);
    }

    @Test
    public void noAdExpiredAdOrLoadErrorAnswers3() throws Exception {
        InterstitialLoadListener loader = new InterstitialLoadListener(ads, "p", this, activity, "s", false, 0);
        // Set so that the failure reports carry "p" as the position.
        loader.originalPositionId = "p";
        // A null ad answers 3.
        loader.onFullScreenInterstitialAdLoaded(null);
        MMFullScreenInterstitialAd old = new MMFullScreenInterstitialAd(new MMAdConfig("p"));
        old.expired = true;
        loader.onFullScreenInterstitialAdLoaded(old); // shown: expiry not checked
        // Cleared before the expiry-checked load, so the final assertNull shows that the expired
        // ad was not kept.
        ads.currentAd = null;
        ads.checkExpiry = true;
        loader.onFullScreenInterstitialAdLoaded(old);
        // An empty position id fails with -100.
        ads.showInterstitial(activity, "", "", this, "", 0, false, 0, "", false);
        idle(1);
        assertEquals(List.of(3, 1, 3, 3), codes);
        assertNull(ads.currentAd);
        assertEquals(2, reports("loadFailed [p, , s, 3, ]"));
        assertEquals(1, reports("loadFailed [, , , 3, no position id (-100)]"));
    }
}
