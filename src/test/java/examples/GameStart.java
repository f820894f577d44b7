/*
 * Starts the app under Robolectric as on a device and prints what happens instead of asserting. It
 * prints the Application's INFO log lines and some static state left by the start, then sets up
 * GameActivity with window focus. It prints the view tree, splash and music state before and after
 * three seconds of main looper, then runs each action from the actions property. Reflection reads
 * two private fields, SplashScreen's splashListener and BackgroundMusic's mHasBGM.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.game.BallBlast.BackgroundMusic;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.SplashScreen;
import com.game.BallBlast.UnitySplashSDK;
import com.math.test.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app's start in its Android host: the manifest's Application, GameActivity started and resumed,
 * the 3 s splash run out; then each action of -Dactions does the part Unity's scripts play.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        System.out.println("== application from the manifest: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== reported while it started:");
        // The logs were written before the test method ran, while the Application started; only
        // INFO lines are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO) {
                System.out.println("I/" + item.tag + ": " + item.msg);
            }
        }
        // From here on, every log line goes straight to standard output.
        ShadowLog.stream = System.out;
        // getAsBoolean runs the gate's check now, so its current answer is printed.
        System.out.println("== privacy-agreed callback set: " + (StartActivity.sUserAgreedPrivacyCallback != null)
                + "; online-start-time gate answers: " + StartActivity.onlineStartTimeCallback.getAsBoolean()
                + "; splash position id copied: " + (com.android.mi.Constans.SPLASH_POSITION_ID != null));
        System.out.println("== starting GameActivity");
        // Uptime at the start, so the later print shows how much looper time passed.
        long start = SystemClock.uptimeMillis();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        System.out.println("== the window gains focus, as on a device");
        // Focus is delivered after setup, so the UnityPlayer's focus state printed below is read
        // after it.
        controller.windowFocusChanged(true);
        // True when the content view's first child is the activity's mUnityPlayer.
        System.out.println("== GameActivity resumed: " + activity.isResumed() + "; content is the UnityPlayer: "
                + (((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) == activity.mUnityPlayer)
                + "; UnityPlayer focused: " + activity.mUnityPlayer.isFocused() + ", resumed: " + activity.mUnityPlayer.resumed);
        printWindow(activity);
        System.out.println("== splash view: " + UnitySplashSDK.getInstance().bgView
                + " (its drawable's name is hidden); music: " + music(activity));
        System.out.println("== running the main looper for 3 s");
        // Runs the tasks due within three seconds and moves the uptime clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getDeclaredField throws NoSuchFieldException if SplashScreen has no field of this name.
        Field listener = SplashScreen.class.getDeclaredField("splashListener");
        listener.setAccessible(true);
        System.out.println("== after " + (SystemClock.uptimeMillis() - start) + " ms the splash is hidden; SplashScreen's listener: "
                + listener.get(SplashScreen.getInstance()).getClass().getName() + " (onSplashHide -> BackgroundMusic.play)");
        System.out.println("== music: " + music(activity) + " (asked for; its asset name is hidden, so not found: silent)");
        printWindow(activity);

        // Space-separated action names; this default runs when -Dactions is not set.
        String actions = System.getProperty("actions", "showInterstitial ShowRewardAd back");
        // An empty property trims to "" and splits into one empty action, which the switch reports
        // as unknown.
        for (String action : actions.trim().split("\\s+")) {
            System.out.println("== action " + action);
            switch (action) {
                case "showInterstitial": activity.showInterstitial(); break;
                case "ShowRewardAd": activity.ShowRewardAd(); break;
                case "back":
                    // A back press is sent as a key-down followed by a key-up.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                default: System.out.println("unknown action (known: showInterstitial ShowRewardAd back)");
            }
            // Runs only the tasks due now, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== after " + action + ": Helper's reward result: " + Helper.adCallback
                + ", activity finishing: " + activity.isFinishing());
        }
    }

    /**
     * Shows whether music plays and the private mHasBGM flag.
     */
    private static String music(GameActivity activity) throws Exception {
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        Field hasBgm = BackgroundMusic.class.getDeclaredField("mHasBGM");
        hasBgm.setAccessible(true);
        return "playing=" + music.isBackgroundMusicPlaying() + " hasBGM=" + hasBgm.get(music);
    }

    private static void printWindow(GameActivity activity) {
        System.out.println("== window:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // The resource name when it resolves, else the numeric id.
        String id = v.getId() == View.NO_ID ? "" : " id=" + idName(v);
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        // Any value other than VISIBLE or GONE is printed as invisible.
        String vis = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + v.getClass().getName() + id + text + " " + vis);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceName throws for an id with no resource entry; the decimal id is returned then.
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceName(v.getId());
        } catch (Exception e) {
            return Integer.toString(v.getId());
        }
    }
}
