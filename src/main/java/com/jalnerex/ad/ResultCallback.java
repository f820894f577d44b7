package com.jalnerex.ad;

/** The outcome of the SDK config, implemented by the SDK's caller. */
public interface ResultCallback {
    /** Whether the config was taken, and whether the web urls (with their query) are to be used. */
    void callback(boolean success, boolean useUrls, String url1, String url2, String url3, String query);

    /** Asks the caller for the login. */
    void loginMi();
}
