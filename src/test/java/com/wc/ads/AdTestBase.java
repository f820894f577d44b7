/*
 * Base for the Robolectric ad tests. Before each test it installs a fresh AdController singleton,
 * drops the FullScreenAdManager singleton, clears FeatureFlags.blocked and Gs.REPORTS, points Gs
 * at an empty config and builds an Activity. Tests feed configs with serve, advance time with idle
 * and read results from codes and Gs.REPORTS. The config property is cleared after each test.
 */
package com.wc.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.jalnerex.ad.FullScreenAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared setup of the ad SDK tests: fresh singletons, an activity, the AdCallback's codes, Gs config files. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase implements AdCallback {
    /**
     * Holds the config files that serve writes; JUnit deletes them after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every AdCallback result in arrival order; tests compare whole lists such as [1, 4, 2].
     */
    protected final List<Integer> codes = new ArrayList<>();
    protected AdController ads;
    protected Activity activity;

    @Override
    public void result(int code) {
        codes.add(code);
    }

    @Before
    public void resetSdk() {
        // The same object goes into Holder.INSTANCE and ads, so code that looks up the singleton
        // sees this test's controller.
        ads = AdController.Holder.INSTANCE = new AdController();
        // With instance null, the next getInstance builds a new manager.
        FullScreenAdManager.instance = null;
        FeatureFlags.blocked = false;
        Gs.REPORTS.clear();
        // An empty property names no file, so tests that never call serve get an empty answer.
        System.setProperty(Gs.CONFIG_PROPERTY, "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearConfig() {
        System.clearProperty(Gs.CONFIG_PROPERTY);
    }

    /** Gs answers the key "" with this JSON value from now on. */
    protected void serve(String value) throws Exception {
        File file = tmp.newFile();
        // The value is itself JSON: serve("{\"\":1}") writes {"":{"":1}}, so Gs answers key ""
        // with {"":1}.
        Files.write(file.toPath(), ("{\"\":" + value + "}").getBytes());
        System.setProperty(Gs.CONFIG_PROPERTY, file.getPath());
    }

    /** Runs the main thread's tasks due within the seconds, and lets the stored-config writes finish. */
    protected static void idle(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Blocks until an empty task on the manager's executor has run; since this calls
        // getInstance, it builds a manager if none exists.
        FullScreenAdManager.getInstance().executor.submit(() -> { }).get();
    }

    /** How many reports start with the text. */
    protected static long reports(String start) {
        // Counts while holding the list's monitor, so writers that synchronize on Gs.REPORTS
        // cannot change it mid-count.
        synchronized (Gs.REPORTS) {
            return Gs.REPORTS.stream().filter(r -> r.startsWith(start)).count();
        }
    }

    /**
     * Depth-first search that checks the root itself first and returns the first view of the type,
     * or null.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Root of the activity's window, under which attached ad views are searched.
     */
    protected View decor() {
        return activity.getWindow().getDecorView();
    }
}
