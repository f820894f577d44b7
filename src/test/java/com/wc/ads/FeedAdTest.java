/*
 * Tests feed and template ads. Config 4, with caching and feed on, attaches a FeedAdView in the
 * activity window, and config 8 loads eight template ads into the banner layout. The tests drive
 * the views' interaction listener and close button, then check the codes, the Gs reports and the
 * view's attachment. They also check that closed templates are destroyed and removed from
 * loadedAds.
 */
package com.wc.ads;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A feed ad from the ad request and template ads. */
public class FeedAdTest extends AdTestBase {
    /**
     * Both switches go on before loading; AdRequestTest expects config 4 with caching off to
     * answer 3 instead.
     */
    private FeedAdView showFeedAd() throws Exception {
        ads.cacheEnabled = ads.feedEnabled = true;
        serve("{\"\":4}");
        ads.loadAd(activity, this);
        idle(1);
        // Null if the config attached no feed view.
        return find(decor(), FeedAdView.class);
    }

    @Test
    public void feedConfigAttachesTheFeedViewWithItsTitle() throws Exception {
        FeedAdView view = showFeedAd();
        // The view holding FEED_CONTAINER_ID sits three parents above the feed view.
        assertEquals(AdController.FEED_CONTAINER_ID, ((View) view.getParent().getParent().getParent()).getId());
        assertEquals("Stand-in feed ad 4", find(view, TextView.class).getText().toString());
        // The show answers 1, then 12.
        assertEquals(List.of(1, 12), codes);
        assertEquals(1, reports("trackEvent [4, Stand-in feed ad 4, stand-in, , , 1, "));
    }

    @Test
    public void feedAdClickErrorAndCloseReachTheCallback() throws Exception {
        FeedAdView view = showFeedAd();
        codes.clear();
        // Two clicks each answer 4, but only one click trackEvent is expected.
        view.interactionListener.onAdClicked(view.feedAd);
        view.interactionListener.onAdClicked(view.feedAd);
        assertEquals(1, reports("trackEvent [4, Stand-in feed ad 4, stand-in, , , 4,"));
        // No requestFallback after nine seconds but one after ten, so the fallback is reported ten
        // seconds after the click.
        idle(9);
        assertEquals(0, reports("requestFallback"));
        idle(1);
        assertEquals(1, reports("requestFallback [4, "));
        // The error is tracked with its message and code as "bad (5)".
        view.interactionListener.onAdError(view.feedAd, new MMAdError(5, "bad"));
        assertEquals(1, reports("trackEvent [4, Stand-in feed ad 4, stand-in, , , 3, bad (5)]"));
        // Close answers 2 and detaches the view from the window.
        find(view, CloseButtonView.class).performClick();
        assertEquals(List.of(4, 4, 3, 2), codes); // every click answers 4; it is tracked once
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void settingsBlockTheCompactCloseAndMakeTheLayerTransparent() throws Exception {
        // Compact close plus bit 1 in both closeBlockTypes and transparentLayers: the ad view's
        // alpha becomes 0.1 and the close click is refused, so the view stays attached.
        ads.compactClose = true;
        ads.closeBlockTypes = ads.transparentLayers = 1 << 1;
        FeedAdView view = showFeedAd();
        assertEquals(0.1f, ads.adView.getAlpha(), 0);
        assertFalse(find(view, CloseButtonView.class).performClick());
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void templateConfigLoadsThatManyAdsAndTheirCloseReleasesThem() throws Exception {
        ads.cacheEnabled = true;
        serve("{\"\":8}"); // a template unit, and a count of 8
        ads.loadAd(activity, this);
        idle(1);
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1), codes);
        List<MMTemplateAd> loaded = new ArrayList<>(ads.loadedAds);
        assertEquals(8, loaded.size());
        FrameLayout banner = ads.bannerLayout;
        assertEquals("Stand-in template ad 8", find(banner, TextView.class).getText().toString());
        find(banner, CloseButtonView.class).performClick();
        // The ninth code, after the eight loads, is the close's 2.
        assertEquals(2, (int) codes.get(8));
        assertTrue(loaded.stream().allMatch(ad -> ad.destroyed) && ads.loadedAds.isEmpty());
        assertNull(banner.getParent());
    }

    @Test
    public void expiredFeedAdAndLoadErrorsAnswer3() throws Exception {
        // With checkExpiry on, the expired feed ad handed straight to the loader answers 3.
        ads.checkExpiry = true;
        MMFeedAd old = new MMFeedAd(new MMAdConfig("p"));
        old.expired = true;
        new FeedAdLoader(ads, "p", this, activity, "s", 0, 1, 0, null).onFeedAdLoaded(List.of(old));
        // Empty position ids make showFeed and loadTemplate fail with "no position id (-100)".
        ads.showFeed(activity, "", "", this, "", false, 0, "", 0, false);
        ads.loadTemplate(activity, null, new FrameLayout(activity), 0, "", "", this, "", null, false, 0, "");
        idle(1);
        assertEquals(List.of(3, 3, 3), codes);
        assertEquals(List.of("trackEvent [null, null, null, , s, 3, ]", "trackError [, , , 3, no position id (-100)]", "trackEvent [, null, null, , , 3, no position id (-100)]"), Gs.REPORTS);
    }
}
