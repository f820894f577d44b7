package com.jalnerex.ad;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/** The keys (slots, ad keys, unit ids) of the ads shown so far. */
public class ShowTracker {
    private final Set<String> shown = new HashSet<>();

    public synchronized void markShown(String key) {
        if (!TextUtils.isEmpty(key)) shown.add(key);
    }

    public synchronized boolean wasShown(String key) {
        return !TextUtils.isEmpty(key) && shown.contains(key);
    }
}
