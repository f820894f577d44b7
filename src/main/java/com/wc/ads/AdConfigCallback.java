/*
 * Handles the configuration reply for one ad request: it parses the JSON result, picks an ad unit
 * id and the AdSlot that should serve it, builds the slot, and then calls the AdController show or
 * load method chosen by the built result's type. Every failure path it detects, including any
 * exception, ends in AdController.notifyFailure with code 3, and some also send reportError. The
 * AdController is shared state here: tracking id, slot count, slots, template ads and containers
 * are all read or written through its static accessors, so the slot setup steps run before build()
 * and the dispatch reads only the built result.
 */
package com.wc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.jalnerex.ad.AdViewFactory;
import com.jalnerex.ad.TimeUtils;
import com.jalnerex.ad.ByteStringDecoder;
import com.jalnerex.ad.AdUtils;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the config result for one request; all request context is fixed at construction and
 * reused when the result arrives.
 */
public class AdConfigCallback implements Gs.ConfigCallback {
    public final AdController adManager;
    public final AdCallback callback;
    public final Activity activity;
    public final String adType;
    /**
     * Ad unit id used when the result carries neither usable id, and also passed to retryLoad.
     */
    public final String fallbackSlot;
    /**
     * Request start time, passed unchanged to every show, load and retry call for this request.
     */
    public final long startTime;

    public AdConfigCallback(final AdController adManager, final AdCallback callback, final Activity activity, final String adType, final String fallbackSlot, final long startTime) {
        this.adManager = adManager;
        this.callback = callback;
        this.activity = activity;
        this.adType = adType;
        this.fallbackSlot = fallbackSlot;
        this.startTime = startTime;
    }

    @Override
    public void onResult(String result) {
        try {
            // A null or empty result fails at once with code 3, without trying to parse it.
            if (TextUtils.isEmpty(result)) {
                AdController.notifyFailure(adManager, callback, 3);
                adManager.reportError(activity, "", adType, "", 3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                // A malformed result throws JSONException here, which the outer catch turns into a
                // code 3 failure.
                JSONObject json = new JSONObject(result);
                // optInt yields 0 when the key is missing, and a 0 here later forces a failure
                // even if the slot builds.
                int p = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                int count = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String live = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String err = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The tracking id is stored on the controller before any slot work, so it is set
                // even if this request later fails.
                AdController.setTrackingId(adManager, json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                String sdkAdId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Used to refill an empty slot list when caching is disabled
                String defaultId = TextUtils.isEmpty(live) ? fallbackSlot : live;
                // Priority: sdkAdId, then live, then the fallback slot
                String currentId = live;
                // Example: sdkAdId "A" and live "B" give "A"; both empty give fallbackSlot, which
                // may itself be empty.
                if (!TextUtils.isEmpty(sdkAdId)) {
                    currentId = sdkAdId;
                }
                if (TextUtils.isEmpty(currentId)) {
                    currentId = fallbackSlot;
                }
                // Slot count is updated before the slot is chosen and built, so build() sees the
                // new count.
                AdController.setSlotCount(adManager, count);
                // The default slot is the result for any adType that matches none of the branches
                // below.
                AdSlot slot = AdController.getDefaultSlot(adManager);
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getBannerSlot(adManager);
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getInterstitialSlot(adManager);
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getRewardedSlot(adManager);
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getNativeSlot(adManager);
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getSplashSlot(adManager);
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot = AdController.getFeedSlot(adManager);
                }
                // For these two ad types, an id equal to the default slot's id sends the request
                // back to the default slot instead of the type-specific one.
                if ((ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType) || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType))
                        && !TextUtils.isEmpty(currentId) && currentId.equals(AdController.getDefaultSlot(adManager).getAdId())) {
                    slot = AdController.getDefaultSlot(adManager);
                }
                // With an id, the slot takes it as its ad unit; the nested checks only seed the
                // default or splash slot's id when it is still empty, so the first id seen is
                // kept.
                if (!TextUtils.isEmpty(currentId)) {
                    slot.setAdUnit(currentId, adType);
                    if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                        if (TextUtils.isEmpty(AdController.getDefaultSlot(adManager).getAdId())) {
                            AdController.getDefaultSlot(adManager).setAdId(currentId);
                        }
                    } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                        if (TextUtils.isEmpty(AdController.getSplashSlot(adManager).getAdId())) {
                            AdController.getSplashSlot(adManager).setAdId(currentId);
                        }
                    }
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    // With no id at all, this type falls back to the default slot; if that slot
                    // has no id either, the request stops here and callback gets no failure call
                    // from this method.
                    if (TextUtils.isEmpty(slot.getAdId())) {
                        slot = AdController.getDefaultSlot(adManager);
                    }
                    if (TextUtils.isEmpty(slot.getAdId())) {
                        // A retry is issued only when the interval check passes with 60000, which
                        // limits how often retryLoad runs for this case.
                        if (TimeUtils.isIntervalElapsed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60000L)) {
                            adManager.retryLoad(activity, callback, fallbackSlot, startTime);
                        }
                        return;
                    }
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    if (TextUtils.isEmpty(slot.getAdId())) {
                        slot = AdController.getDefaultSlot(adManager);
                    }
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    // If the controller's last slot counts as the same slot, the default slot is
                    // used instead.
                    if (AdController.isSameSlot(adManager, AdController.getLastSlot(adManager))) {
                        slot = AdController.getDefaultSlot(adManager);
                    }
                }
                // Without caching the slot is put in mode 4 and, if its ad list is empty, refilled
                // from defaultId, which ignores sdkAdId: live empty and fallbackSlot "X" refill
                // with "X".
                if (!adManager.isCacheEnabled()) {
                    slot.setMode(4);
                    if (slot.getAdList().size() <= 0) {
                        slot.setAdUnit(defaultId, adType);
                    }
                }
                // For this ad type the slot is given mode 5 and then mode 4, in that order, right
                // before build.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    slot.setMode(5);
                    slot.setMode(4);
                }
                AdSlot.Result r = slot.build();

                // A null result always fails; reportError with the err text is sent only when p is
                // nonzero, so a missing or zero p fails silently.
                if (p == 0 || r == null) {
                    AdController.notifyFailure(adManager, callback, 3);
                    if (p != 0) {
                        adManager.reportError(activity, "", adType, err, 3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Orientation is read once here and later decides whether template ads share one
                // created view.
                final boolean landscape = AdUtils.isLandscape();
                boolean isIns = false;
                // isIns is true only for this ad type and only when the primary slot has flag 2 or
                // flag 5.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                    isIns = adManager.hasFlag(AdController.getPrimarySlot(adManager), 2)
                            || adManager.hasFlag(AdController.getPrimarySlot(adManager), 5);
                }

                // The id is re-read from the chosen slot because the slot may have been swapped
                // for the default slot above.
                currentId = slot.getAdId();
                String adUrl = r.adId;
                int adt = r.type;
                if (adt == 3) {
                    // A type 3 result with caching on and status -1 is routed to showRewarded
                    // instead of showBanner.
                    if (adManager.isCacheEnabled() && r.status == -1) {
                        adManager.showRewarded(activity, adUrl, currentId, callback, err, r.price, startTime, adType);
                    } else {
                        adManager.showBanner(activity, adUrl, currentId, callback, err, r.price, startTime, adType);
                    }
                } else if (adt == 2) {
                    adManager.showInterstitial(activity, adUrl, currentId, callback, err, r.price, false, startTime, adType, isIns);
                } else if (adt == 6) {
                    adManager.showRewarded(activity, adUrl, currentId, callback, err, r.price, startTime, adType);
                } else {
                    // Multi-ad type 8 results go through template loading only with caching on;
                    // otherwise type 8 falls through to showNative below.
                    if (adManager.isCacheEnabled() && r.count > 1 && r.type == 8) {
                        // Existing template ads are destroyed and the list cleared before new ones
                        // load; any error during cleanup is ignored so loading still proceeds.
                        try {
                            AdController.setTemplateAds(adManager, AdController.getPendingAds(adManager));
                            AdController.setTemplateAds(adManager, AdController.getLoadedAds(adManager));
                            for (MMTemplateAd templateAd : AdController.getTemplateAds(adManager)) {
                                templateAd.destroy();
                            }
                            AdController.getTemplateAds(adManager).clear();
                        } catch (Throwable ignored) {
                        }

                        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        FrameLayout bannerLayout = new FrameLayout(activity);
                        ViewGroup bannerContainer = bannerLayout;
                        // The banner container is added on top of the decor view's children, while
                        // the feed container goes in at index 0, behind them.
                        decorView.addView(bannerContainer);
                        AdController.setBannerLayout(adManager, bannerLayout);

                        FrameLayout feedLayout = new FrameLayout(activity);
                        ViewGroup feedContainer = feedLayout;
                        decorView.addView(feedContainer, 0);
                        AdController.setFeedLayout(adManager, feedLayout);

                        // The created view is placed at the bottom gravity inside the banner
                        // container.
                        final ViewGroup adView = AdViewFactory.getInstance().createView(activity, Gravity.BOTTOM, bannerContainer);
                        // With caching on in portrait, both banner and feed loads are redirected
                        // into the created view instead of their own layouts.
                        if (adManager.isCacheEnabled() && !landscape) {
                            bannerContainer = adView;
                        }
                        if (adManager.isCacheEnabled() && !landscape) {
                            feedContainer = adView;
                        }
                        // One loadTemplate call per ad in the result, each given its index i and
                        // the same built result r.
                        for (int i = 0; i < r.count; ++i) {
                            adManager.loadTemplate(
                                    activity, bannerContainer, feedContainer, i, adUrl, currentId, callback, err, r, false, startTime, adType);
                        }
                    } else if (r.type == 8) {
                        adManager.showNative(activity, adUrl, currentId, callback, err, r.price, false, startTime, adType);
                    } else if (r.type == 5) {
                        adManager.showSplash(activity, adUrl, currentId, callback, err, r.price, false, startTime, adType, isIns);
                    } else if (adManager.isCacheEnabled() && r.type == 4) {
                        adManager.showFeed(activity, adUrl, currentId, callback, err, false, startTime, adType, r.price, isIns);
                    } else if (adManager.isCacheEnabled() && r.type == 10) {
                        adManager.showFullscreen(activity, adUrl, callback, err, r.price);
                    } else {
                        // Result types with no matching handler, or types 4 and 10 with caching
                        // off, end as a code 3 failure.
                        AdController.notifyFailure(adManager, callback, 3);
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, including failures inside the show calls, is reported to the callback
            // as code 3.
            AdController.notifyFailure(adManager, callback, 3);
            String message = "";
            // Outside debug mode the error report carries an empty message; in debug mode it
            // carries the stack trace, or the raw result text when parsing failed.
            if (adManager.isDebugEnabled()) {
                message = AdUtils.toStackString(e);
                if (e instanceof JSONException) {
                    message = result;
                }
            }
            adManager.reportError(activity, "", adType, "", 3, message);
        }
    }
}
