/*
 * Forwards playback events of the primary full-screen ad to the manager's event reporting, the
 * caller's AdCallback and the shown-tracker. All per-load data comes from the loader. The callback
 * codes are 1 for show, 4 for bar click, 5 for completion and 2 for close, and the first three are
 * also reported as events.
 */
package com.jalnerex.ad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdController;

public class VideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenAdLoader loader;

    public VideoInteractionListener(FullScreenAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.manager.reportEvent(loader.activity, (String) loader.placementId, loader.adSlot, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1, loader.adKey);
        if (loader.callback != null) {
            loader.callback.result(1);
        }
        // Both slot and key are recorded, so the tracker holds each identifier of this ad.
        loader.manager.tracker.markShown(loader.adSlot);
        loader.manager.tracker.markShown(loader.adKey);
    }

    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click per loader is reported; later clicks return here.
        if (loader.barClicked) {
            return;
        }
        loader.barClicked = true;
        loader.manager.reportEvent(loader.activity, (String) loader.placementId, loader.adSlot, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 4, loader.adRawInfo);
        if (loader.callback != null) {
            loader.callback.result(4);
        }
        // The two follow-up reports run only while the setting is enabled, and each flag keeps its
        // report to one per loader.
        if (ClickReportSettings.isEnabled()) {
            if (!loader.showReported) {
                loader.showReported = true;
                AdController.Holder.INSTANCE.registerClick(loader.activity);
            }
            // An empty key skips the reward report and leaves clickReported false.
            if (!loader.clickReported && !TextUtils.isEmpty(loader.adKey)) {
                loader.clickReported = true;
                AdController.Holder.INSTANCE.reportReward(
                        loader.activity,
                        (String) loader.placementId,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        loader.adKey,
                        loader.adSlot,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        10000);
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // Completion is reported with an empty extra field, unlike show and click.
        loader.manager.reportEvent(loader.activity, (String) loader.placementId, loader.adSlot, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5, "");
        if (loader.callback != null) {
            loader.callback.result(5);
        }
    }

    @Override
    public void onAdClose() {
        // Close only notifies the callback; manager.fullScreenAd is left set, unlike in the
        // secondary listener.
        if (loader.callback != null) {
            loader.callback.result(2);
        }
    }

    @Override
    public void onSkippedVideo() {}
}
