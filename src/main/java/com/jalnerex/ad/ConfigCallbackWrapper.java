/*
 * Wraps a config callback and answers the caller at once. If the fetched result is empty, it
 * answers with the value the manager's config reader holds for the same key. In every case it also
 * queues the raw result for parsing and storage on the manager's executor.
 */
package com.jalnerex.ad;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigCallbackWrapper implements Gs.ConfigCallback {
    public final Gs.ConfigCallback callback;
    public final FullScreenAdManager manager;
    public final String key;

    @Override
    public void onResult(String result) {
        String parsed = result;
        if (this.callback != null) {
            // An empty or null result is replaced before delivery, so the caller gets the last
            // stored value instead of nothing.
            if (TextUtils.isEmpty(result)) {
                // If result is empty, fall back to the stored config reader
                parsed = this.manager.configReader.read(this.key);
            }
            this.callback.onResult(parsed);
        }
        // The runnable receives the original result, not the fallback, so an empty fetch stores
        // nothing. It is queued even when callback is null.
        this.manager.executor.execute(new ConfigParseRunnable(this, result));
    }

    public ConfigCallbackWrapper(FullScreenAdManager manager, Gs.ConfigCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }
}
