/*
 * Checks UserInterfaceUtils against a bare Robolectric activity: container size and place in
 * pixels, reuse against rebuild across loads, countdown repainting, button toggles, link handling,
 * page and error callbacks, and disposal. Each test loads an ad, then reaches its views by index
 * path from the newest window child. The five callbacks append their names to calls, so one
 * assertion can check both which fired and in what order.
 */
package nzx.lfotzxzm.androidaudiomobplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceUtilsTest {
    private static final String HTML = "<html><body><a href='https://example.org/'>ad</a></body></html>";
    /**
     * JUnit builds a fresh test instance per test, so this list starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;
    private UserInterfaceUtils ui;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UnityPlayer(activity, null); // as Unity's host: sets UnityPlayer.currentActivity
        content = activity.findViewById(android.R.id.content);
        ui = new UserInterfaceUtils();
        ui.setCallbacks(() -> calls.add("impression"), () -> calls.add("clickthrough"),
                () -> calls.add("report"), () -> calls.add("skip"), () -> calls.add("failure"));
    }

    /** The last container added to the window, then the child at each index of path. */
    private View view(int... path) {
        View v = content.getChildAt(content.getChildCount() - 1);
        for (int i : path) {
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }

    private WebView webView() {
        return (WebView) view(0, 0);
    }

    /**
     * A WebResourceRequest proxy: isForMainFrame answers true unless the URL ends in ".png", and
     * any other method, getUrl among them, gets the parsed Uri.
     */
    private WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("isForMainFrame") ? !url.endsWith(".png") : Uri.parse(url));
    }

    @Test
    public void firstLoadBuildsAtPixels_secondReuses_emptyFails() {
        // Fractional arguments are truncated to whole pixels: 10.9 gives margin 10 and 320.9 gives
        // width 320.
        ui.loadWebView(HTML, 10.9f, 20f, 320.9f, 240f);
        View container = view();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(320, lp.width);
        assertEquals(240, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(HTML, shadowOf(webView()).getLastLoadDataWithBaseURL().data);

        ui.showSkipButton();
        int children = content.getChildCount();
        // With the container already present, the second load reuses it. The size stays 320, and
        // the new page goes into the same web view.
        ui.loadWebView("<p>again</p>", 0f, 0f, 50f, 50f);
        assertSame(container, view());
        assertEquals(children, content.getChildCount());
        assertEquals(320, container.getLayoutParams().width);
        // Showing the skip button before the reload checks that a reload hides skip again and
        // brings back the countdown group.
        assertEquals(View.GONE, view(0, 2, 0).getVisibility());
        assertEquals(View.VISIBLE, view(0, 2, 1).getVisibility());
        assertEquals("<p>again</p>", shadowOf(webView()).getLastLoadDataWithBaseURL().data);

        WebView web = webView();
        // An empty page destroys the web view, empties the container and fires only failure; no
        // impression, because no page finished loading.
        ui.loadWebView("", 0f, 0f, 50f, 50f);
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertEquals(0, ((ViewGroup) container).getChildCount());
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void countdownRepaintsOnWholeSecond_skipReplacesIt() {
        ui.loadWebView(HTML, 0f, 0f, 300f, 200f);
        ProgressBar bar = (ProgressBar) view(0, 2, 1, 0);
        TextView text = (TextView) view(0, 2, 1, 1);
        // The text shows the whole second, and the bar shows the fraction times 100: 5.5 with 0.9
        // gives "5" and 90.
        ui.updateCountdown(5.5f, 0.9f);
        assertEquals("5", text.getText().toString());
        assertEquals(90, bar.getProgress());
        // 5.1 is still second 5, so the 0.8 fraction is not applied and the bar stays at 90.
        ui.updateCountdown(5.1f, 0.8f);
        assertEquals(90, bar.getProgress());
        // 4.9 moves to second 4, so both repaint: "4" and 75.
        ui.updateCountdown(4.9f, 0.75f);
        assertEquals("4", text.getText().toString());
        assertEquals(75, bar.getProgress());

        ui.showSkipButton();
        assertEquals(View.GONE, view(0, 2, 1).getVisibility());
        assertEquals(View.VISIBLE, view(0, 2, 0).getVisibility());
        view(0, 2, 0).performClick();
        assertEquals(List.of("skip"), calls);
    }

    @Test
    public void buttonsLinksPageAndError() {
        ui.loadWebView(HTML, 0f, 0f, 300f, 200f);
        View info = view(0, 1, 0);
        View report = view(0, 1, 1);
        // Info and report toggle each other's visibility; only the report click fires a callback.
        info.performClick();
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, report.getVisibility());

        WebView web = webView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // about:blank stays in the web view and starts nothing. The https link is taken over and
        // opened through an ACTION_VIEW intent, firing clickthrough.
        assertFalse(client.shouldOverrideUrlLoading(web, request("about:blank")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://example.org/x")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/x", started.getDataString());

        // A finished page fires impression.
        client.onPageFinished(web, "about:blank");
        // Errors on the .png requests are not for the main frame, so they are ignored and the web
        // view survives. The main-frame error then destroys it and fires failure.
        client.onReceivedError(web, request("https://example.org/img.png"), null);
        client.onReceivedHttpError(web, request("https://example.org/icon.png"), null);
        assertFalse(shadowOf(web).wasDestroyCalled());
        client.onReceivedError(web, request("https://example.org/"), null);
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertEquals(List.of("report", "clickthrough", "impression", "failure"), calls);
    }

    @Test
    public void disposeRemovesAll_nextLoadBuildsAfreshAtLastPercentage() {
        ui.loadWebView(HTML, 0f, 0f, 300f, 200f);
        View container = view();
        WebView web = webView();
        // 3 seconds at fraction 0.6 leaves the last percentage at 60, which the next load starts
        // from.
        ui.updateCountdown(3f, 0.6f);
        ui.disposeWebView();
        assertEquals(0, ((ViewGroup) container).getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(shadowOf(web).wasDestroyCalled());

        // After disposal nothing is reused: a new container and a new web view are built.
        ui.loadWebView(HTML, 0f, 0f, 300f, 200f);
        assertNotSame(container, view());
        assertNotSame(web, webView());
        ProgressBar bar = (ProgressBar) view(0, 2, 1, 0);
        assertEquals(60, bar.getProgress());
        float[] sweep = {-1f};
        // A Canvas that only records drawArc's sweep; 60 percent of a full 360-degree circle gives
        // 216 degrees.
        bar.getProgressDrawable().draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        assertEquals(216f, sweep[0], 0.01f);
    }
}
