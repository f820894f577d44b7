package com.sdk.tasks;

import nzx.lfotzxzm.androidaudiomobplugin.UserInterfaceUtils;

/**
 * Posted on the UI thread by UserInterfaceUtils.disposeWebView: removes that instance's web-view
 * container.
 */
public class DisposeWebViewRunnable implements Runnable {

    private final UserInterfaceUtils userInterfaceUtils;

    public DisposeWebViewRunnable(UserInterfaceUtils userInterfaceUtils) {
        this.userInterfaceUtils = userInterfaceUtils;
    }

    @Override
    public void run() {
        UserInterfaceUtils.disposeWebViewOn(userInterfaceUtils);
    }
}
