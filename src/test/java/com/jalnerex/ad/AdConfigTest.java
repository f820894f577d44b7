/*
 * Tests the SDK config path: InitTask's guarded initialisation, FullScreenAdManager.requestConfig
 * answering through a ConfigResultHandler into this class's ResultCallback methods, and the
 * stored-config fallback with its expiry. Each test points Gs at a JSON file with serve, triggers
 * a request, then drains the main looper and the manager's executor with idle. It then checks the
 * recorded callback strings, the AdController switches and the SDK statics.
 */
package com.jalnerex.ad;

import static org.junit.Assert.*;

import com.android.support.sdk.Gs;
import com.wc.ads.AdController;
import com.wc.ads.AdTestBase;
import com.wc.ads.FeatureFlags;
import com.wc.ads.InitTask;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** SDK init, the SDK config and the config cache. */
public class AdConfigTest extends AdTestBase implements ResultCallback {
    /**
     * Records each callback as one string so a test can compare the whole sequence, e.g. "true
     * false " for success, no URLs and an empty first URL.
     */
    private final List<String> calls = new ArrayList<>();

    @Override
    public void callback(boolean success, boolean useUrls, String url1, String url2, String url3, String query) {
        // Only success, useUrls and url1 are kept; the other URLs and the query play no part in
        // these assertions.
        calls.add(success + " " + useUrls + " " + url1);
    }

    @Override
    public void loginMi() {
        calls.add("login");
    }

    /**
     * Asks under key "" with a handler wired to the shared AdController, this callback and the
     * activity, then runs one second of main-thread work so the answer has arrived before any
     * assertion.
     */
    private void requestSdkConfig() throws Exception {
        FullScreenAdManager.getInstance().requestConfig("", new ConfigResultHandler(ads, this, activity));
        idle(1);
    }

    @Test
    public void initTaskInitialisesTheSdkUnlessBlocked() throws Exception {
        // The flag is static and AdTestBase does not reset it, so the test sets it before relying
        // on it.
        AdInitState.initialized = false;
        FeatureFlags.blocked = true;
        // With FeatureFlags.blocked set, the test expects InitTask to leave the SDK uninitialised.
        new InitTask(activity.getApplication()).run();
        assertFalse(AdInitState.initialized);
        serve("{\"\":1}");
        requestSdkConfig(); // blocked: answered "" instead of the file's config
        // The blocked request answers failure without URLs, then asks for login, and ads stay off.
        assertEquals(List.of("false false ", "login"), calls);
        assertFalse(ads.isEnabled());

        FeatureFlags.blocked = false;
        new InitTask(activity.getApplication()).run();
        assertTrue(AdInitState.initialized);
        // set up with the app's preferences, the stored configs outlive the manager
        FullScreenAdManager.getInstance().configStore.save("k", "v");
        FullScreenAdManager.instance = null;
        new InitTask(activity.getApplication()).run();
        assertEquals("v", FullScreenAdManager.getInstance().configReader.read("k"));
    }

    @Test
    public void sdkConfigTakesItsSettingsInitialisesAndAutoShows() throws Exception {
        // Both SDK statics are reset so the assertions below prove that the config wrote them.
        MiMoNewSdk.appId = null;
        MiMoNewSdk.personalizedAdEnabled = false;
        // Value 1 is expected to switch on every AdController setting and to become the MiMo app
        // id, the SdkHolder config and the tracking id text.
        serve("{\"\":1}");
        requestSdkConfig();
        assertTrue(ads.isEnabled() && ads.isCacheEnabled() && ads.isFeedEnabled() && ads.isAutoLoad() && ads.clickReport);
        assertEquals(List.of("true false ", "login"), calls);
        assertEquals("1", MiMoNewSdk.appId);
        assertTrue(MiMoNewSdk.personalizedAdEnabled);
        assertEquals("1", SdkHolder.getInstance().getConfig());
        assertEquals("1", AdController.getTrackingIdConfig(ads).text);
        // auto-show: loadAd asked for the ad config after the SDK's
        assertEquals(2, ShadowLog.getLogsForTag("Gs").stream().filter(l -> l.msg.startsWith("config")).count());
    }

    @Test
    public void configWithUrlsAndOtherJumpTypeAnswersUrlsWithoutLogin() throws Exception {
        // Value 0 takes the URL answer: the first URL is "0", no login follows, ads stay off, the
        // tracking id stays empty and Gs logs just one config request, so nothing is auto-loaded.
        serve("{\"\":0}");
        requestSdkConfig();
        assertEquals(List.of("true true 0"), calls);
        assertFalse(ads.isEnabled());
        assertEquals("", AdController.getTrackingIdConfig(ads).text);
        assertEquals(1, ShadowLog.getLogsForTag("Gs").size());
    }

    @Test
    public void emptyOrBrokenConfigAnswersFalseAndLogin() throws Exception {
        // No serve comes before this first request, so Gs reads the empty property that AdTestBase
        // set; the second request reads a string that is not a JSON object, and both end as
        // failure plus login.
        requestSdkConfig();
        serve("\"{broken\"");
        requestSdkConfig();
        assertEquals(List.of("false false ", "login", "false false ", "login"), calls);
        assertFalse(ads.isEnabled());
    }

    @Test
    public void emptyAnswerGetsTheStoredCopyUntilItExpires() throws Exception {
        // Collects the raw config text that each request hands back.
        List<String> got = new ArrayList<>();
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        serve("{\"\":0}"); // stored as it came
        manager.requestConfig("", got::add);
        idle(1);
        // Clearing the property makes Gs answer empty, so the manager falls back to its stored
        // copy: the second entry is again {"":0}.
        System.setProperty(Gs.CONFIG_PROPERTY, "");
        manager.requestConfig("", got::add);
        idle(1);
        serve("{\"\":1}"); // stored with its expiry, which is 1 ms after the epoch
        manager.requestConfig("", got::add);
        idle(1);
        // This empty answer finds the stored copy already expired, so "" is passed on.
        System.setProperty(Gs.CONFIG_PROPERTY, "");
        manager.requestConfig("", got::add);
        idle(1);
        assertEquals(List.of("{\"\":0}", "{\"\":0}", "{\"\":1}", ""), got);
    }

    @Test
    public void storeAnswersAnEntryUntilItsExpiry() {
        // A store attached to the activity's context; setExpiry affects the entries saved after
        // it.
        ConfigStore store = new ConfigStore();
        store.attach(activity);
        // "a" gets an expiry a minute ahead, so it is still readable below.
        store.setExpiry(System.currentTimeMillis() + 60000);
        store.save("a", "x");
        // The past expiry covers only the next save: "b" reads as "", while "c", saved after it
        // without a new setExpiry, reads back "z".
        store.setExpiry(System.currentTimeMillis() - 1);
        store.save("b", "y");
        store.save("c", "z");
        assertEquals("x", store.read("a"));
        assertEquals("", store.read("b"));
        assertEquals("z", store.read("c"));
    }
}
