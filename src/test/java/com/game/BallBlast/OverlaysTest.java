/*
 * Robolectric tests of the overlays on a resumed GameActivity, checked through the decor view's
 * children. Loading runs its callback once per show until it is hidden. ProbNotice toggles its
 * info panel and snaps its draggable icon to the nearer side. CountdownTimer shows the last ten
 * seconds in red and then restarts. LimitCount counts and rate-limits calls for each key.
 */
package com.game.BallBlast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The overlays over the game screen: Loading, ProbNotice, CountdownTimer, and LimitCount. */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private ViewGroup decor;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Advances the main looper's clock so that posted and delayed work runs.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadingRunsItsCallbackOnceUntilHidden() {
        Loading loading = Loading.getInstance();
        loading.hide();
        int[] calls = {0};
        loading.show(l -> calls[0]++);
        // A second show while the overlay is still showing must not run the callback again.
        loading.show(l -> calls[0]++);
        assertEquals(1, calls[0]);
        // the player field's name is hidden: no overlay is put up
        assertEquals(1, decor.getChildCount());
        assertTrue(loading.observe());
        decor.addView(new View(activity));
        loading.show(l -> calls[0]++);
        assertEquals(2, calls[0]);
        loading.hide();
        assertEquals("Please wait", loading.i18n("Please wait"));
    }

    @Test
    public void probNoticeTogglesItsInfoAndSnapsToTheNearerEdge() {
        ProbNotice notice = new ProbNotice(activity);
        notice.show("odds");
        notice.show(); // a second show before the posted add has run
        idle(100);
        FrameLayout container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        // The container holds the scrolling info panel at index 0, under the icon at index 1.
        ImageView icon = (ImageView) container.getChildAt(1);
        ScrollView info = (ScrollView) container.getChildAt(0);
        assertEquals("odds", ((TextView) info.getChildAt(0)).getText().toString());
        icon.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        icon.performClick();
        idle(300);
        assertEquals(View.GONE, info.getVisibility());

        // Snapping right puts the icon's left margin at the screen width minus the icon width. A
        // 200-pixel drag to the right ends there, and a 150-pixel drag back to the left snaps to a
        // margin of 0.
        int right = decor.getResources().getDisplayMetrics().widthPixels - icon.getWidth();
        drag(icon, 200);
        assertEquals(right, ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
        drag(icon, -150);
        assertEquals(0, ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
        // Dragging must not reopen the info panel.
        assertEquals(View.GONE, info.getVisibility());

        notice.hide();
        idle(300);
        // hide removes the container from the decor once the posted work has run.
        assertNull(container.getParent());
    }

    private static void drag(View v, int dx) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 300, 0));
        idle(50);
    }

    @Test
    public void countdownShowsTheLastTenSecondsThenRestarts() {
        controller.windowFocusChanged(true);
        int[] finished = {0};
        // With 15 and 12, nothing is expected for the first 4 seconds and a red count of at most
        // 10 by 6 seconds. The finish callback is expected after 15.5 seconds in all, and a second
        // finish 12 seconds later, at 27.5 seconds.
        new CountdownTimer(activity, () -> finished[0]++).countdown(15, 12);
        int before = decor.getChildCount();
        idle(4000);
        assertEquals(before, decor.getChildCount());
        idle(2000);
        TextView text = (TextView) decor.getChildAt(before);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(Integer.parseInt(text.getText().toString()) <= 10);
        idle(9500);
        assertEquals(1, finished[0]);
        assertNull(text.getParent());
        idle(12000);
        assertEquals(2, finished[0]);
    }

    @Test
    public void limitCountCountsLimitsAndPasses() throws Exception {
        // With these arguments, count gives true on the third and sixth of six calls for the key.
        // limit answers false until 50 ms have passed, true once after the 60 ms sleep, then false
        // again.
        LimitCount limits = new LimitCount(50, 3, 1);
        boolean[] seen = new boolean[6];
        for (int i = 0; i < 6; i++) {
            seen[i] = limits.count("ad");
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true}, seen);
        assertFalse(limits.limit("ad"));
        assertFalse(limits.limit("ad"));
        // Sleeping 60 ms puts the next call past the 50 ms window.
        Thread.sleep(60);
        assertTrue(limits.limit("ad"));
        assertFalse(limits.limit("ad"));
        // the first-run time's class name is hidden: not found, so not passed
        assertFalse(limits.pass());
    }
}
