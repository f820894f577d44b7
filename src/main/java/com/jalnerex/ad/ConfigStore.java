package com.jalnerex.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored copy of each config, by key: in the app's preferences once {@link #attach} gave it a context
 * (in memory until then). An entry saved after {@link #setExpiry} keeps that expiry and no longer answers after it.
 */
public class ConfigStore {
    private SharedPreferences prefs;
    private final Map<String, String> memory = new HashMap<>();
    private long pendingExpiry;

    public synchronized void attach(Context context) {
        prefs = context.getSharedPreferences("ad_config_store", Context.MODE_PRIVATE);
    }

    /** The expiry (epoch ms) of the next saved entry. */
    public synchronized void setExpiry(long timestamp) {
        pendingExpiry = timestamp;
    }

    public synchronized void save(String key, String json) {
        put(key, json);
        put(key + "#expiry", pendingExpiry > 0 ? String.valueOf(pendingExpiry) : null);
        pendingExpiry = 0;
    }

    /** The stored config, or "" when there is none or it has expired. */
    public synchronized String read(String key) {
        String expiry = get(key + "#expiry");
        if (!TextUtils.isEmpty(expiry) && System.currentTimeMillis() > Long.parseLong(expiry)) return "";
        String json = get(key);
        return json == null ? "" : json;
    }

    private void put(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
        else if (value == null) memory.remove(key);
        else memory.put(key, value);
    }

    private String get(String key) {
        return prefs != null ? prefs.getString(key, null) : memory.get(key);
    }
}
