// Replacement for the SDK's config and report server client (the server can't be had): configs come from a local JSON file, reports are kept in memory and logged.
package com.android.support.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Gs {
    /** System property: the path of the JSON file whose entries answer config requests, by key. */
    public static final String CONFIG_PROPERTY = "gs.config";
    /** Every report sent, in order ("kind [fields...]"). */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public interface ConfigCallback {
        void onResult(String result);
    }

    /** Answers the callback on the main thread with the config text held under the key ("" when none). */
    public static void requestConfig(String key, ConfigCallback callback) {
        String text = configText(key);
        Log.i("Gs", "config [" + key + "] -> " + text);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(text));
    }

    /** The text the file named by {@link #CONFIG_PROPERTY} holds under the key: a string as it is, other JSON as its text. */
    public static String configText(String key) {
        String path = System.getProperty(CONFIG_PROPERTY, "");
        if (path.isEmpty()) return "";
        try {
            Object entry = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).opt(key);
            return entry == null || entry == JSONObject.NULL ? "" : entry.toString();
        } catch (Exception e) {
            Log.w("Gs", "no config from " + path + ": " + e);
            return "";
        }
    }

    /** Keeps one report and logs it; nothing is sent anywhere. */
    public static void report(String kind, Object... fields) {
        String line = kind + " " + Arrays.asList(fields);
        REPORTS.add(line);
        Log.i("Gs", "report " + line);
    }
}
