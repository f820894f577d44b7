/*
 * Load listener for the primary full-screen video slot. It stores the loaded ad in
 * manager.fullScreenAd, reports load errors, and derives the info string, key and slot that later
 * event reports carry. When validation is on and the placement check with type 2 passes, an ad
 * whose key AdUtils rejects goes to the manager's fallback with code 3. Otherwise a
 * VideoInteractionListener is attached and the ad is shown. The public flags are per-load state
 * shared with that listener.
 */
package com.jalnerex.ad;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdController;

public class FullScreenAdLoader extends BaseFullScreenListener {
    public final Activity activity;
    public final FullScreenAdManager manager;
    public final AdCallback callback;
    public boolean barClicked = false;
    public boolean showReported = false;
    public boolean clickReported = false;
    public String adSlot = "";
    public String adRawInfo = "";
    public String adKey = "";
    public boolean needsValidation = false;

    public FullScreenAdLoader(FullScreenAdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // Uses code 3 for failures, the same code the callback receives below.
        manager.reportEvent(activity, (String) placementId, "", ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3, code != 0 ? ErrorMessages.describe(code, "") : message);
        if (callback != null) {
            callback.result(3);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Assigned even when null, so a failed load replaces any earlier primary ad.
        manager.fullScreenAd = ad;
        if (ad == null) {
            if (callback != null) {
                // A null ad is delivered as result 3 via the manager's handler, and then nothing
                // is shown.
                manager.handler.post(new CallbackRunnable(callback, 3, 1));
            }
            return;
        }

        adRawInfo = ByteStringDecoder.extractAdInfo(ad);
        adKey = ByteStringDecoder.normalize(adRawInfo);
        adSlot = ByteStringDecoder.extractSlot(adRawInfo);
        // needsValidation comes only from the normalized key, so an empty key depends on isValid
        // alone.
        needsValidation = ByteStringDecoder.isValid(adKey);

        if (manager.validationEnabled) {
            AdController ctrl = AdController.Holder.INSTANCE;
            if (ctrl.checkPlacement(manager.placement, 2, true)) {
                if (needsValidation && !AdUtils.canShow(activity, adKey)) {
                    // Returns before a listener is attached, so no show or close events are
                    // reported for a rejected ad.
                    FullScreenAdManager.showFallback(manager, callback, 3);
                    return;
                }
            }
        }
        manager.fullScreenAd.setFullScreenVideoAdInteractionListener(new VideoInteractionListener(this));
        manager.fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {}

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
}
