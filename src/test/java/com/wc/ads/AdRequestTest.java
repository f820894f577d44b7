package com.wc.ads;

import static org.junit.Assert.*;

import com.android.support.sdk.Gs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The ad request: its failures and its retry; the feed ad it leads to is in FeedAdTest. */
public class AdRequestTest extends AdTestBase {
    @Test
    public void emptyBrokenOrSwitchedOffConfigAnswers3() throws Exception {
        ads.debugEnabled = true;
        ads.loadAd(activity, this); // empty
        idle(1);
        serve("\"{broken\"");
        ads.loadAd(activity, this);
        idle(1);
        serve("{\"\":0}"); // ads off
        ads.loadAd(activity, this);
        idle(1);
        serve("{\"\":4}"); // a feed ad with caching off
        ads.loadAd(activity, this);
        idle(1);
        assertEquals(List.of(3, 3, 3, 3), codes);
        assertEquals(List.of("reportError [, , , 3, ]", "reportError [, , , 3, {broken]"), Gs.REPORTS);
    }

    @Test
    public void configWithoutAdIdRetriesOnceAMinute() throws Exception {
        serve("{\"\":\"\"}");
        ads.loadAd(activity, this);
        idle(1);
        assertEquals(2, ShadowLog.getLogsForTag("Gs").size()); // asked, asked again, then held back
        assertTrue(codes.isEmpty());
    }
}
