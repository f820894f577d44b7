/*
 * Runs the ad flow end to end under Robolectric and prints each step instead of asserting. It
 * builds GameActivity and prints AdInitState.initialized, requests the SDK config through
 * ConfigResultHandler, then loads a feed ad, an interstitial and a full-screen video from bundled
 * config files and simulates the user's clicks and closes. Each step points Gs.CONFIG_PROPERTY at
 * a file, calls loadAd and runs one second of main looper before reading the state. The property
 * given at start is put back at the end.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.game.BallBlast.GameActivity;
import com.jalnerex.ad.AdInitState;
import com.jalnerex.ad.ConfigResultHandler;
import com.jalnerex.ad.FullScreenAdManager;
import com.jalnerex.ad.ResultCallback;
import com.jalnerex.ad.SdkHolder;
import com.wc.ads.AdController;
import com.wc.ads.CloseButtonView;
import com.wc.ads.FeedAdView;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app starts as on a device (GameActivity runs InitTask); then the ad SDK's caller (the vendor glue) asks for the SDK config, then for a feed ad, an interstitial and a
 * full-screen video, and prints what happened. -Dgs.config=FILE replaces the SDK config (examples/sdk.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample implements ResultCallback, AdCallback {
    /**
     * Both callback types are implemented here so that config and ad results are printed.
     */
    @Override
    public void callback(boolean success, boolean useUrls, String url1, String url2, String url3, String query) {
        System.out.println("ResultCallback.callback(success=" + success + ", useUrls=" + useUrls + ")");
    }

    @Override
    public void loginMi() {
        System.out.println("ResultCallback.loginMi(): login asked");
    }

    @Override
    public void result(int code) {
        System.out.println("AdCallback.result(" + code + ")");
    }

    @Test
    public void run() {
        // Robolectric log lines, Gs's among them, go to standard output next to the prints.
        ShadowLog.stream = System.out;
        // Empty when no file was given; the bundled sdk.json is used then.
        String given = System.getProperty(Gs.CONFIG_PROPERTY, "");
        System.out.println("== the app starts: GameApplication, then GameActivity, whose privacy-agreed callback runs InitTask");
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("SDK initialised: " + AdInitState.initialized);

        // The bundled file is resolved from the test classpath by own.
        step("SDK config from " + (given.isEmpty() ? "examples/sdk.json" : given), given.isEmpty() ? own("sdk.json") : given);
        AdController ads = AdController.Holder.INSTANCE;
        // The SDK's own keys are hidden strings, so they are "": the caller asks under "" too.
        FullScreenAdManager.getInstance().requestConfig("", new ConfigResultHandler(ads, this, activity));
        // Answers arrive through the main looper, so it runs before the state is read.
        idle(1);
        System.out.println("(InitResultLogger's line is the one after MiMoNewSdk's; its text is a hidden string, so it is empty)");
        System.out.println("isEnabled=" + ads.isEnabled() + " isCacheEnabled=" + ads.isCacheEnabled() + " isFeedEnabled=" + ads.isFeedEnabled()
                + " autoLoad=" + ads.isAutoLoad() + " clickReport=" + ads.clickReport);
        System.out.println("MiMoNewSdk key=" + MiMoNewSdk.appId + " personalized=" + MiMoNewSdk.personalizedAdEnabled
                + "; SdkHolder config='" + SdkHolder.getInstance().getConfig() + "'; tracking id='" + AdController.getTrackingIdConfig(ads).text + "'");
        if (ads.isEnabled()) System.out.println("(auto-show on: ConfigResultHandler called loadAd(activity, null), the second config request above)");

        // Each step replaces the property, so the following loadAd reads that step's file.
        step("feed ad", own("feed.json"));
        ads.loadAd(activity, this);
        idle(1);
        // Searches the whole window; null means the feed config attached no view.
        FeedAdView feed = find(activity.getWindow().getDecorView(), FeedAdView.class);
        if (feed == null) {
            System.out.println("attached: no feed ad view");
        } else {
            // Climbs three parents to reach the container and prints its id in hex.
            System.out.println("attached to the window: FeedAdView in the feed container (id 0x" + Integer.toHexString(((View) feed.getParent().getParent().getParent()).getId())
                    + ") of the content view, title '" + find(feed, TextView.class).getText() + "'");
            System.out.println("-- the user clicks the ad, then its close button");
            // The click goes through the listener as the SDK would report it; the close uses the
            // real close button.
            feed.interactionListener.onAdClicked(feed.feedAd);
            find(feed, CloseButtonView.class).performClick();
            System.out.println("feed view still attached: " + (feed.isAttachedToWindow()));
        }

        step("interstitial", own("interstitial.json"));
        ads.loadAd(activity, this);
        idle(1);
        // Null when the interstitial config showed no ad.
        if (ads.currentAd != null) {
            System.out.println("-- the user clicks the interstitial, then closes it");
            ads.currentAd.getInteractionListener().onAdClicked(ads.currentAd);
            ads.currentAd.getInteractionListener().onAdClosed(ads.currentAd);
        }

        step("full-screen video", own("video.json"));
        ads.loadAd(activity, this);
        idle(1);
        // Skipped when the video config left the slot empty.
        if (FullScreenAdManager.getInstance().fullScreenAd != null) {
            System.out.println("-- the user clicks the video bar twice, watches it to the end and closes it");
            com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener video =
                    FullScreenAdManager.getInstance().fullScreenAd.getInteractionListener();
            video.onAdVideoBarClick();
            video.onAdVideoBarClick();
            video.onVideoComplete();
            video.onAdClose();
        }
        // Work the clicks posted with a delay, such as a report ten seconds later, runs before the
        // list is printed.
        idle(11);
        System.out.println("== reports sent through Gs:");
        for (String report : Gs.REPORTS) System.out.println("  " + report);
        // Restores the property given at start; if none was given it becomes "" rather than being
        // cleared.
        System.setProperty(Gs.CONFIG_PROPERTY, given);
    }

    /**
     * Prints the step's name and points Gs at its file.
     */
    private static void step(String name, String configFile) {
        System.out.println("== " + name + " (Gs config file: " + configFile + ")");
        System.setProperty(Gs.CONFIG_PROPERTY, configFile);
    }

    /**
     * Path of a classpath resource under /examples; a missing file makes getResource return null
     * and this call throw NullPointerException.
     */
    private String own(String name) {
        return getClass().getResource("/examples/" + name).getPath();
    }

    /**
     * Unlike AdTestBase.idle, this only advances the main looper and does not wait on the
     * manager's executor.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first search that checks the root itself first and returns the first view of the type,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
