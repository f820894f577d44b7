/*
 * Handles the result of one full-screen interstitial load for an AdController. A load error, a
 * null ad, or an expired ad when expiry checking is on is reported to the callback with code 3 and
 * passed to the controller's loadFailed. On success the listener resolves the position, reads
 * source, unit ID and eCPM by reflection, and decides whether the ad counts as preferred. It then
 * replaces the controller's current ad and may start a timeout. Finally it attaches an interaction
 * listener built from these results, reports to the controller and shows the ad. Fields hold the
 * per-load results, and the interaction listener receives this instance.
 */
package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.jalnerex.ad.AdCacheManager;
import com.jalnerex.ad.AdConfigManager;
import com.jalnerex.ad.AdErrorUtils;
import com.jalnerex.ad.AdInteractionWrapper;
import com.jalnerex.ad.AdReflector;
import com.jalnerex.ad.AdUtils;
import com.jalnerex.ad.BaseAdListener;
import com.jalnerex.ad.ByteStringDecoder;
import com.jalnerex.ad.RemoteConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Listener for Interstitial Ad loading.
 */
public class InterstitialLoadListener extends BaseAdListener {
    public final Activity activity;
    public String positionId;
    public final String slotId;
    public final boolean preloadFlag;
    public final AdCallback callback;
    public final AdController controller;
    public final int priority;
    /**
     * Starts at -1 and only changes when a reflected ad object is found; otherwise the -1 is
     * passed unchanged to the bid and show checks.
     */
    public int ecpm;
    public boolean isLoaded;
    public boolean hasShown;
    public String adSource;
    public String adUnitId;
    /**
     * Any of three checks in the loaded callback can set this to true; nothing in this class sets
     * it back to false.
     */
    public boolean isPreferred;
    public boolean isCached;
    public Object loadedAd;

    public InterstitialLoadListener(AdController controller, String positionId, AdCallback callback,
                                    Activity activity, String slotId, boolean preloadFlag, int priority) {
        this.ecpm = -1;
        this.isLoaded = false;
        this.hasShown = false;
        this.isCached = false;
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.preloadFlag = preloadFlag;
        this.priority = priority;
        this.positionId = positionId;
        this.isPreferred = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        // A null error gives an empty code instead of a NullPointerException.
        String errorCode = error != null ? error.externalErrorCode : "";
        AdController.reportLoadError(this.controller, this.callback, 3, errorCode);
        // Uses originalPositionId from BaseAdListener, not the positionId field, which may have
        // been replaced by an earlier successful load.
        this.controller.loadFailed(this.activity, (String) this.originalPositionId, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.slotId, 3, AdErrorUtils.describe(error, ""));
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // Because && binds tighter than ||, a null ad always counts as no fill, but an expired ad
        // counts only when the controller's checkExpiry is set.
        if (ad == null || this.controller.checkExpiry && ad.isExpired()) {
            AdController.reportNoAd(this.controller, this.callback, 3);
            this.controller.loadFailed(this.activity, (String) this.originalPositionId, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.slotId, 3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            if (this.controller.cacheKey != null) {
                this.controller.cacheKey.onReady();
            }

            this.controller.resetLoadState();
            // positionId falls back to the original request value and takes the ad config's
            // position only when usePositionId is set and a config exists; all later checks and
            // cache lookups use this resolved value.
            this.positionId = (String) this.originalPositionId;
            if (this.controller.usePositionId && ad.getConfig() != null) {
                this.positionId = ad.getConfig().adPositionId;
            }

            // First path: extract the underlying ad object by reflection to read source, unit ID
            // and eCPM; isCached then asks AdUtils whether that unit is cached for this activity.
            this.loadedAd = AdReflector.extractAdObject(ad);
            if (this.loadedAd != null) {
                this.adSource = AdReflector.getSourceName(this.loadedAd);
                this.adUnitId = AdReflector.getUnitId(this.loadedAd);
                this.ecpm = AdReflector.getEcpm(this.loadedAd);
                this.isCached = AdUtils.checkCached(this.activity, this.adUnitId);
                // The raw ad object goes to the controller's cache only with auto-load on and
                // source 2 usable.
                if (this.controller.isAutoLoad() && this.controller.canUseSource(2)) {
                    AdController.cacheAd(this.controller, this.loadedAd);
                }
            } else {
                // Second path, used when no ad object was extracted: if AdConfigManager allows
                // reflection, call its configured method on the ad and accept only a JSONObject
                // result. On this path eCPM stays -1 and isCached stays false.
                Object target = null;
                if (AdConfigManager.getInstance().isReflectionEnabled()) {
                    target = AdConfigManager.invokeMethod(AdConfigManager.getInstance().reflectTarget,
                            AdReflector.extractAdMethod,
                            ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
                }
                JSONObject jsonObj = (target != null && target instanceof JSONObject) ? (JSONObject) target : null;
                if (jsonObj != null) {
                    this.adSource = AdReflector.getSourceName(jsonObj);
                    this.adUnitId = AdReflector.getUnitId(jsonObj);
                }
            }

            // Three checks can mark the ad preferred, and each later one runs only if no earlier
            // one did: bid allowed (priority 2 with remote config on), then the show pool, then a
            // cached or fallback ad for this position.
            if (this.controller.hasPriority(2) && RemoteConfig.getInstance().enabled) {
                String weightStr = ByteStringDecoder.format(ad.getWeight());
                if (this.controller.checkBidAllowed(this.activity, 2, this.positionId, this.adSource, this.adUnitId, weightStr, this.ecpm, this.isCached)) {
                    this.isPreferred = true;
                }
            }

            if (!this.isPreferred && this.controller.isAutoLoad() && this.controller.canShowFromPool(this.controller.adPool, 2, true)) {
                this.isPreferred = true;
            }

            if (!this.isPreferred && this.controller.isAutoLoad()) {
                AdCacheManager cacheManager = AdCacheManager.Holder.INSTANCE;
                if (cacheManager.hasCached(this.controller.cachedAds, this.positionId, 2) ||
                    cacheManager.hasFallback(this.controller.fallbackCache, this.positionId, 2)) {
                    this.isPreferred = true;
                }
            }

            // The controller keeps one current interstitial, so the previous ad is destroyed
            // before the new one replaces it.
            MMFullScreenInterstitialAd previousAd = this.controller.currentAd;
            if (previousAd != null) {
                previousAd.onDestroy();
            }

            this.controller.currentAd = ad;
            if (this.controller.cacheKey != null) {
                this.controller.cacheKey.onAdLoaded(this.positionId, this.adSource, this.adUnitId, this.ecpm, this.isCached);
            }

            // With timeouts on, auto-load mode starts the timeout only while this controller's
            // cacheKey equals the active one (Objects.equals also treats two nulls as equal).
            // Manual mode always starts it.
            if (this.controller.isTimeoutEnabled) {
                if (this.controller.isAutoLoad()) {
                    if (Objects.equals(this.controller.activeCacheKey, this.controller.cacheKey)) {
                        this.controller.startTimeout(0);
                    }
                } else {
                    this.controller.startTimeout(0);
                }
            }

            // Label for the interaction listener, joining the DSP name, a decoded string and the
            // weight.
            String property = ad.getDspName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ad.getWeight();
            // When interaction is enabled and showing is allowed for source 2, close and
            // impression tracking are turned off; click tracking does not depend on this.
            boolean shouldDelay = this.controller.isInteractionEnabled(2) &&
                this.controller.checkShowAllowed(this.activity, 2, this.positionId, this.adSource, this.adUnitId, ByteStringDecoder.format(ad.getWeight()), this.ecpm);
            boolean needClick = this.controller.shouldTrackClick(2);
            boolean needClose = !shouldDelay && this.controller.shouldTrackShow(2);
            boolean needShow = !shouldDelay && this.controller.shouldReportImpression(2);

            // Passing this listener lets the interaction callbacks read the position, source, unit
            // and eCPM set above.
            ad.setInteractionListener(new AdInteractionWrapper(new SecondaryAdInteractionListener(this, property, needClick, needClose, needShow)));
            AdController.reportResult(this.controller, this.isPreferred, this.priority, needShow, needClick, 2);
            // Auto-close is set only if the show pool allows source 2.
            if (this.controller.canShowFromPool(this.controller.showPool, 2, true)) {
                AdReflector.setAutoClose(ad, true);
            }

            // The ad is shown immediately on the requesting activity, after its listener and
            // auto-close setting are in place.
            ad.showAd(this.activity);
        }
    }
}
