/*
 * Load listener for the secondary full-screen video slot. On load it records the ad on the manager
 * and derives an info string, a key and a slot from it. When validation applies, it may divert to
 * the manager's fallback instead of showing. Otherwise it attaches a VideoInteractionListenerAlt
 * and shows the ad in the stored activity. Its flags and strings hold per-load state that the
 * interaction listener reads and updates while reporting.
 */
package com.jalnerex.ad;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.AdController;

public class FullScreenAdLoadListener extends BaseFullScreenListener {
    public final Activity activity;
    public final FullScreenAdManager manager;
    public final AdCallback callback;
    /**
     * Set by the interaction listener so only the first bar click is handled.
     */
    public boolean barClicked = false;
    public boolean showReported = false;
    public boolean clickReported = false;
    public String adSlot = "";
    public String adRawInfo = "";
    public String adKey = "";
    public boolean needsValidation = false;

    public FullScreenAdLoadListener(FullScreenAdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // A nonzero code is reported with its described text, and code zero with the SDK's own
        // message.
        manager.reportEvent(activity, (String) placementId, "", 
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3,
            code != 0 ? ErrorMessages.describe(code, "") : message);
        if (callback != null) {
            callback.result(3);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenAd) {
        // Assigned before the null check, so a null load also clears any earlier secondary ad.
        manager.secondaryFullScreenAd = fullScreenAd;
        if (fullScreenAd == null) {
            if (callback != null) {
                // Posted through the manager's handler, whereas onError calls the callback
                // directly.
                manager.handler.post(new CallbackRunnable(callback, 3, 1));
            }
            return;
        }
        adRawInfo = ByteStringDecoder.extractAdInfo(fullScreenAd);
        adKey = ByteStringDecoder.normalize(adRawInfo);
        adSlot = ByteStringDecoder.extractSlot(adRawInfo);
        needsValidation = ByteStringDecoder.isValid(adKey);
        if (manager.validationEnabled) {
            AdController controller = AdController.Holder.INSTANCE;
            // Checks the placement with type 5, where the primary loader uses 2.
            if (controller.checkPlacement(manager.placement, 5, true)) {
                // Diverts only when the key passes isValid and AdUtils rejects it for this
                // activity. A failed placement check shows the ad normally.
                if (needsValidation && !AdUtils.canShow(activity, adKey)) {
                    FullScreenAdManager.showFallback(manager, callback, 3);
                    return;
                }
            }
        }
        // Reads the manager field, which holds this same ad after the assignment above.
        manager.secondaryFullScreenAd.setFullScreenVideoAdInteractionListener(new VideoInteractionListenerAlt(this));
        manager.secondaryFullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {}

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
}
