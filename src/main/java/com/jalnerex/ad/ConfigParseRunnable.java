/*
 * Background task that parses a fetched JSON config and chooses where to keep it. When the
 * resolved enable flag is 1, it may update the config store's expiry, removes two fields and saves
 * the rest to the config store under the wrapper's key. Otherwise it saves the raw text unchanged
 * to the config reader. Any failure, including malformed JSON, is swallowed, and then nothing is
 * saved.
 */
package com.jalnerex.ad;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this.json)) {
                JSONObject config = new JSONObject(this.json);
                boolean enableMode = config.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
                // The first flag serves as the default for the second. The second key decides when
                // it is present, and the first decides when it is absent.
                if (config.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableMode ? 1 : 0) == 1) {
                    long timestamp = config.optLong(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        0L
                    );
                    // A missing, zero or negative timestamp leaves the current expiry as it was.
                    if (timestamp > 0) {
                        this.wrapper.manager.configStore.setExpiry(timestamp);
                    }
                    
                    // Drop two fields before saving the config
                    config.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    config.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    
                    // Saved from the trimmed object, so the two removed fields never reach the
                    // store.
                    this.wrapper.manager.configStore.save(this.wrapper.key, config.toString());
                } else {
                    this.wrapper.manager.configReader.save(this.wrapper.key, this.json);
                }
            }
        } catch (Throwable ignored) {}
    }

    public final ConfigCallbackWrapper wrapper;
    /**
     * The raw result as fetched, which may be empty, in which case run saves nothing.
     */
    public final String json;

    public ConfigParseRunnable(ConfigCallbackWrapper wrapper, String json) {
        this.wrapper = wrapper;
        this.json = json;
    }
}
