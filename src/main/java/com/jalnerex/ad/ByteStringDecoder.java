package com.jalnerex.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The ad layer's string hider and a few ad-info and formatting helpers. The hidden strings stay hidden:
 * {@link #decode} hands the data back as text, undecoded.
 */
public final class ByteStringDecoder {
    private ByteStringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** The video's raw info: its slot (code id) as JSON text; "" for no ad. */
    public static String extractAdInfo(TTFullScreenVideoAd ad) {
        if (ad == null) return "";
        try {
            return new JSONObject().put(decode(new byte[]{}, new byte[]{}), ad.codeId).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The ad key in the raw info, trimmed; "" when there is none. */
    public static String normalize(String rawInfo) {
        return read(rawInfo, decode(new byte[]{}, new byte[]{})).trim();
    }

    /** The slot named in the raw info; "" when there is none. */
    public static String extractSlot(String rawInfo) {
        return read(rawInfo, decode(new byte[]{}, new byte[]{}));
    }

    private static String read(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether an ad key is given, so that the ad can be checked against the shown-tracker. */
    public static boolean isValid(String adKey) {
        return !TextUtils.isEmpty(adKey);
    }

    /** An interstitial's weight (eCPM) as text. */
    public static String format(int weight) {
        return String.valueOf(weight);
    }

    /** A feed ad's weight (eCPM) as text. */
    public static String formatWeight(int weight) {
        return format(weight);
    }

    /** Shows a loading spinner over the activity for {@code timeout} ms; nothing for 0 or less. */
    public static void showLoading(Activity activity, int timeout) {
        if (activity == null || timeout <= 0) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ProgressBar spinner = new ProgressBar(activity);
        decor.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new Handler(Looper.getMainLooper()).postDelayed(() -> decor.removeView(spinner), timeout);
    }

    /** Height in dp of the feed ad's bottom bar. */
    public static int getBarHeight() {
        return 64;
    }
}
