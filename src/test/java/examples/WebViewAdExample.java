/*
 * Scripts one ad's lifetime through UserInterfaceUtils on a live activity window and prints the
 * window's view tree after every step, so each call's effect can be read from standard output. The
 * five callbacks only print their names, which shows which step fires which. After the skip button
 * is shown, the newest window child is taken as the ad container and its buttons are reached by
 * index path.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import nzx.lfotzxzm.androidaudiomobplugin.UserInterfaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Unity's part of the web-view ad plug-in, with the game's activity running: the game
 * screen is started by class name, so this compiles before the game's classes are in the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewAdExample {
    /**
     * The activity's content frame: step walks it after each action, and the ad container is read
     * as its last child.
     */
    private ViewGroup window;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // A missing class or a non-Activity class throws here, and the exception fails the test
        // through the throws clause.
        Class<? extends Activity> game =
                Class.forName("com.game.BallBlast.GameActivity").asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views added later are attached to a live window.
        window = Robolectric.buildActivity(game).setup().get().findViewById(android.R.id.content);

        UserInterfaceUtils ui = new UserInterfaceUtils();
        ui.setCallbacks(() -> System.out.println("callback: impression"),
                () -> System.out.println("callback: clickthrough"),
                () -> System.out.println("callback: report ad"),
                () -> System.out.println("callback: skip"),
                () -> System.out.println("callback: failure"));
        // Both icons are solid 16x16 bitmaps, so the tree printout should show "icon 16x16"
        // wherever they land.
        step("parseInfoAndSkipButtonIcons (16x16 PNGs)",
                () -> ui.parseInfoAndSkipButtonIcons(png(Color.BLUE), png(Color.RED)));
        // Position and size are passed as floats in pixels; the printout shows how they end up as
        // integer layout params and margins.
        step("loadWebView (640x360 px at 40,60)", () -> ui.loadWebView(
                "<html><body><h1>Ad</h1><a href='https://example.org/'>more</a></body></html>",
                40f, 60f, 640f, 360f));
        step("updateCountdown(5.0, 1.0)", () -> ui.updateCountdown(5.0f, 1.0f));
        step("updateCountdown(5.4, 0.92): same second, no repaint", () -> ui.updateCountdown(5.4f, 0.92f));
        // 3.9 falls in a new whole second, so unlike the previous step the text and bar are
        // expected to change.
        step("updateCountdown(3.9, 0.78)", () -> ui.updateCountdown(3.9f, 0.78f));
        step("showSkipButton", ui::showSkipButton);
        // Fetched once, after loadWebView has added the container, so the later clicks and the
        // dispose step all act on the same container.
        View ad = window.getChildAt(window.getChildCount() - 1);
        // Path 0,1,0: the container's first child, its second child, then that child's first
        // child.
        step("click info", () -> child(ad, 0, 1, 0).performClick());
        step("click report ad", () -> child(ad, 0, 1, 1).performClick());
        // Skip sits under the third child of the container's first child, the group showSkipButton
        // made visible.
        step("click skip", () -> child(ad, 0, 2, 0).performClick());
        step("disposeWebView", ui::disposeWebView);
    }

    /**
     * Encodes a solid-colour 16x16 ARGB bitmap as PNG bytes; PNG is lossless, so the quality value
     * of 100 has no effect.
     */
    private static byte[] png(int color) {
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Follows one child index per level from v; every view on the path except the last must be a
     * ViewGroup or the cast fails.
     */
    private static View child(View v, int... path) {
        for (int i : path) {
            v = ((ViewGroup) v).getChildAt(i);
        }
        return v;
    }

    /** Prints the step, runs it (its callbacks print), then prints what the window holds. */
    private void step(String name, Runnable action) {
        System.out.println("== " + name);
        action.run();
        for (int i = 0; i < window.getChildCount(); i++) {
            print(window.getChildAt(i), "   | ");
        }
    }

    /**
     * Prints one line per view, two spaces deeper per level. The size appears only when the width
     * is a positive pixel count, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped. Margins
     * appear only when the left margin is positive, and the visibility only when the view is not
     * VISIBLE.
     */
    private static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width > 0) {
            line.append(' ').append(lp.width).append('x').append(lp.height);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) lp).leftMargin > 0) {
            line.append(" at ").append(((ViewGroup.MarginLayoutParams) lp).leftMargin)
                    .append(',').append(((ViewGroup.MarginLayoutParams) lp).topMargin);
        }
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ProgressBar) {
            line.append(" progress ").append(((ProgressBar) v).getProgress()).append('/')
                    .append(((ProgressBar) v).getMax());
        }
        if (v instanceof ImageView) {
            Drawable icon = ((ImageView) v).getDrawable();
            line.append(icon instanceof BitmapDrawable ? " icon " + icon.getIntrinsicWidth()
                    + "x" + icon.getIntrinsicHeight() : " no icon");
        }
        if (v instanceof WebView) {
            // Robolectric's shadow records the data of the last loadDataWithBaseURL call, which is
            // the HTML handed to loadWebView.
            line.append(" page ").append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data);
        }
        System.out.println(line);
        // A WebView is a ViewGroup, but its inner views are not part of the ad layout, so only
        // other containers are walked.
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
