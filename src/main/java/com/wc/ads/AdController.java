package com.wc.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.jalnerex.ad.AdViewFactory;
import com.jalnerex.ad.ByteStringDecoder;
import com.jalnerex.ad.FullScreenAdLoadListener;
import com.jalnerex.ad.FullScreenAdLoader;
import com.jalnerex.ad.FullScreenAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The central ad controller: the settings that ConfigResultHandler fills, the slots, the ad requests and show paths,
 * and the reports. Predicates read the settings (an int setting that takes an ad type holds it as bit {@code 1 << type});
 * with no config taken every setting is off, and the plain path runs. Reports only record: each sends one report
 * through Gs and does nothing else.
 */
public class AdController {
    public static class Holder {
        public static AdController INSTANCE = new AdController();
    }

    // The settings that ConfigResultHandler fills, each with a static setter and getter named after it.
    public boolean enabled, opt3, cacheEnabled, debugEnabled, feedEnabled, autoLoad, checkExpiry, useConfigPositionId,
        usePositionId, compactCloseDisabled, compactClose, isTimeoutEnabled, clickReport, opt35, opt36, opt40, opt46,
        opt48, opt50, opt53, opt54, opt55, opt56, opt62, opt67, opt68, opt70, opt74, opt75, opt76, opt78, opt81, opt82,
        opt84, opt95;
    public int jumpTypes, loadTypes, showTypes, closeBlockTypes, transparentLayers, primarySlot, sourceTypes,
        priorityTypes, adPool, showPool, interactionTypes, trackClickTypes, opt51, opt52, trackShowTypes,
        impressionTypes, reuseTypes, bidTypes, showAllowedTypes, placementTypes, ecpmThreshold, opt66, opt69, opt73,
        opt77, opt80, opt90, opt91, opt92, opt93, opt96, opt97, opt98, opt99, resultCode;
    public String fallbackSlot = "", opt17 = "", opt18 = "", opt19 = "", opt20 = "", opt21 = "", opt24 = "",
        opt25 = "", opt26 = "", opt29 = "", opt30 = "", opt37 = "", opt41 = "", opt42 = "", opt43 = "", opt44 = "",
        opt45 = "", opt47 = "", opt49 = "", opt63 = "", opt71 = "", opt72 = "", opt79 = "", opt83 = "", opt85 = "",
        opt86 = "", opt87 = "", opt88 = "", opt89 = "", opt94 = "", opt100 = "", opt101 = "", opt102 = "", opt103 = "";

    public static void setJumpTypes(AdController c, int v) { c.jumpTypes = v; }
    public static int getJumpTypes(AdController c) { return c.jumpTypes; }
    public static void setEnabled(AdController c, boolean v) { c.enabled = v; }
    public static boolean getEnabled(AdController c) { return c.enabled; }
    public static void setOpt3(AdController c, boolean v) { c.opt3 = v; }
    public static void setCacheEnabled(AdController c, boolean v) { c.cacheEnabled = v; }
    public static boolean getCacheEnabled(AdController c) { return c.cacheEnabled; }
    public static void setDebugEnabled(AdController c, boolean v) { c.debugEnabled = v; }
    public static boolean getDebugEnabled(AdController c) { return c.debugEnabled; }
    public static void setFeedEnabled(AdController c, boolean v) { c.feedEnabled = v; }
    public static boolean getFeedEnabled(AdController c) { return c.feedEnabled; }
    public static void setAutoLoad(AdController c, boolean v) { c.autoLoad = v; }
    public static boolean getAutoLoad(AdController c) { return c.autoLoad; }
    public static void setCheckExpiry(AdController c, boolean v) { c.checkExpiry = v; }
    public static boolean getCheckExpiry(AdController c) { return c.checkExpiry; }
    public static void setUseConfigPositionId(AdController c, boolean v) { c.useConfigPositionId = v; }
    public static boolean getUseConfigPositionId(AdController c) { return c.useConfigPositionId; }
    public static void setUsePositionId(AdController c, boolean v) { c.usePositionId = v; }
    public static boolean getUsePositionId(AdController c) { return c.usePositionId; }
    public static void setCompactCloseDisabled(AdController c, boolean v) { c.compactCloseDisabled = v; }
    public static boolean getCompactCloseDisabled(AdController c) { return c.compactCloseDisabled; }
    public static void setCompactClose(AdController c, boolean v) { c.compactClose = v; }
    public static boolean getCompactClose(AdController c) { return c.compactClose; }
    public static void setLoadTypes(AdController c, int v) { c.loadTypes = v; }
    public static int getLoadTypes(AdController c) { return c.loadTypes; }
    public static void setShowTypes(AdController c, int v) { c.showTypes = v; }
    public static int getShowTypes(AdController c) { return c.showTypes; }
    public static void setCloseBlockTypes(AdController c, int v) { c.closeBlockTypes = v; }
    public static int getCloseBlockTypes(AdController c) { return c.closeBlockTypes; }
    public static void setFallbackSlot(AdController c, String v) { c.fallbackSlot = v; }
    public static String getFallbackSlot(AdController c) { return c.fallbackSlot; }
    public static void setOpt17(AdController c, String v) { c.opt17 = v; }
    public static String getOpt17(AdController c) { return c.opt17; }
    public static void setOpt18(AdController c, String v) { c.opt18 = v; }
    public static String getOpt18(AdController c) { return c.opt18; }
    public static void setOpt19(AdController c, String v) { c.opt19 = v; }
    public static String getOpt19(AdController c) { return c.opt19; }
    public static void setOpt20(AdController c, String v) { c.opt20 = v; }
    public static String getOpt20(AdController c) { return c.opt20; }
    public static void setOpt21(AdController c, String v) { c.opt21 = v; }
    public static String getOpt21(AdController c) { return c.opt21; }
    public static void setTimeoutEnabled(AdController c, boolean v) { c.isTimeoutEnabled = v; }
    public static boolean getTimeoutEnabled(AdController c) { return c.isTimeoutEnabled; }
    public static void setTransparentLayers(AdController c, int v) { c.transparentLayers = v; }
    public static int getTransparentLayers(AdController c) { return c.transparentLayers; }
    public static void setOpt24(AdController c, String v) { c.opt24 = v; }
    public static String getOpt24(AdController c) { return c.opt24; }
    public static void setOpt25(AdController c, String v) { c.opt25 = v; }
    public static String getOpt25(AdController c) { return c.opt25; }
    public static void setOpt26(AdController c, String v) { c.opt26 = v; }
    public static String getOpt26(AdController c) { return c.opt26; }
    public static void setPrimarySlot(AdController c, int v) { c.primarySlot = v; }
    public static void setSourceTypes(AdController c, int v) { c.sourceTypes = v; }
    public static int getSourceTypes(AdController c) { return c.sourceTypes; }
    public static void setOpt29(AdController c, String v) { c.opt29 = v; }
    public static String getOpt29(AdController c) { return c.opt29; }
    public static void setOpt30(AdController c, String v) { c.opt30 = v; }
    public static String getOpt30(AdController c) { return c.opt30; }
    public static void setPriorityTypes(AdController c, int v) { c.priorityTypes = v; }
    public static int getPriorityTypes(AdController c) { return c.priorityTypes; }
    public static void setAdPool(AdController c, int v) { c.adPool = v; }
    public static int getAdPool(AdController c) { return c.adPool; }
    public static void setShowPool(AdController c, int v) { c.showPool = v; }
    public static int getShowPool(AdController c) { return c.showPool; }
    public static void setClickReport(AdController c, boolean v) { c.clickReport = v; }
    public static boolean getClickReport(AdController c) { return c.clickReport; }
    public static void setOpt35(AdController c, boolean v) { c.opt35 = v; }
    public static boolean getOpt35(AdController c) { return c.opt35; }
    public static void setOpt36(AdController c, boolean v) { c.opt36 = v; }
    public static boolean getOpt36(AdController c) { return c.opt36; }
    public static void setOpt37(AdController c, String v) { c.opt37 = v; }
    public static String getOpt37(AdController c) { return c.opt37; }
    public static void setInteractionTypes(AdController c, int v) { c.interactionTypes = v; }
    public static int getInteractionTypes(AdController c) { return c.interactionTypes; }
    public static void setTrackClickTypes(AdController c, int v) { c.trackClickTypes = v; }
    public static int getTrackClickTypes(AdController c) { return c.trackClickTypes; }
    public static void setOpt40(AdController c, boolean v) { c.opt40 = v; }
    public static boolean getOpt40(AdController c) { return c.opt40; }
    public static void setOpt41(AdController c, String v) { c.opt41 = v; }
    public static String getOpt41(AdController c) { return c.opt41; }
    public static void setOpt42(AdController c, String v) { c.opt42 = v; }
    public static String getOpt42(AdController c) { return c.opt42; }
    public static void setOpt43(AdController c, String v) { c.opt43 = v; }
    public static String getOpt43(AdController c) { return c.opt43; }
    public static void setOpt44(AdController c, String v) { c.opt44 = v; }
    public static String getOpt44(AdController c) { return c.opt44; }
    public static void setOpt45(AdController c, String v) { c.opt45 = v; }
    public static String getOpt45(AdController c) { return c.opt45; }
    public static void setOpt46(AdController c, boolean v) { c.opt46 = v; }
    public static boolean getOpt46(AdController c) { return c.opt46; }
    public static void setOpt47(AdController c, String v) { c.opt47 = v; }
    public static String getOpt47(AdController c) { return c.opt47; }
    public static void setOpt48(AdController c, boolean v) { c.opt48 = v; }
    public static boolean getOpt48(AdController c) { return c.opt48; }
    public static void setOpt49(AdController c, String v) { c.opt49 = v; }
    public static String getOpt49(AdController c) { return c.opt49; }
    public static void setOpt50(AdController c, boolean v) { c.opt50 = v; }
    public static boolean getOpt50(AdController c) { return c.opt50; }
    public static void setOpt51(AdController c, int v) { c.opt51 = v; }
    public static void setOpt52(AdController c, int v) { c.opt52 = v; }
    public static void setOpt53(AdController c, boolean v) { c.opt53 = v; }
    public static boolean getOpt53(AdController c) { return c.opt53; }
    public static void setOpt54(AdController c, boolean v) { c.opt54 = v; }
    public static boolean getOpt54(AdController c) { return c.opt54; }
    public static void setOpt55(AdController c, boolean v) { c.opt55 = v; }
    public static boolean getOpt55(AdController c) { return c.opt55; }
    public static void setOpt56(AdController c, boolean v) { c.opt56 = v; }
    public static boolean getOpt56(AdController c) { return c.opt56; }
    public static void setTrackShowTypes(AdController c, int v) { c.trackShowTypes = v; }
    public static int getTrackShowTypes(AdController c) { return c.trackShowTypes; }
    public static void setImpressionTypes(AdController c, int v) { c.impressionTypes = v; }
    public static int getImpressionTypes(AdController c) { return c.impressionTypes; }
    public static void setReuseTypes(AdController c, int v) { c.reuseTypes = v; }
    public static int getReuseTypes(AdController c) { return c.reuseTypes; }
    public static void setBidTypes(AdController c, int v) { c.bidTypes = v; }
    public static int getBidTypes(AdController c) { return c.bidTypes; }
    public static void setShowAllowedTypes(AdController c, int v) { c.showAllowedTypes = v; }
    public static int getShowAllowedTypes(AdController c) { return c.showAllowedTypes; }
    public static void setOpt62(AdController c, boolean v) { c.opt62 = v; }
    public static boolean getOpt62(AdController c) { return c.opt62; }
    public static void setOpt63(AdController c, String v) { c.opt63 = v; }
    public static String getOpt63(AdController c) { return c.opt63; }
    public static void setPlacementTypes(AdController c, int v) { c.placementTypes = v; }
    public static int getPlacementTypes(AdController c) { return c.placementTypes; }
    public static void setEcpmThreshold(AdController c, int v) { c.ecpmThreshold = v; }
    public static int getEcpmThreshold(AdController c) { return c.ecpmThreshold; }
    public static void setOpt66(AdController c, int v) { c.opt66 = v; }
    public static int getOpt66(AdController c) { return c.opt66; }
    public static void setOpt67(AdController c, boolean v) { c.opt67 = v; }
    public static boolean getOpt67(AdController c) { return c.opt67; }
    public static void setOpt68(AdController c, boolean v) { c.opt68 = v; }
    public static boolean getOpt68(AdController c) { return c.opt68; }
    public static void setOpt69(AdController c, int v) { c.opt69 = v; }
    public static int getOpt69(AdController c) { return c.opt69; }
    public static void setOpt70(AdController c, boolean v) { c.opt70 = v; }
    public static boolean getOpt70(AdController c) { return c.opt70; }
    public static void setOpt71(AdController c, String v) { c.opt71 = v; }
    public static String getOpt71(AdController c) { return c.opt71; }
    public static void setOpt72(AdController c, String v) { c.opt72 = v; }
    public static String getOpt72(AdController c) { return c.opt72; }
    public static void setOpt73(AdController c, int v) { c.opt73 = v; }
    public static int getOpt73(AdController c) { return c.opt73; }
    public static void setOpt74(AdController c, boolean v) { c.opt74 = v; }
    public static boolean getOpt74(AdController c) { return c.opt74; }
    public static void setOpt75(AdController c, boolean v) { c.opt75 = v; }
    public static boolean getOpt75(AdController c) { return c.opt75; }
    public static void setOpt76(AdController c, boolean v) { c.opt76 = v; }
    public static boolean getOpt76(AdController c) { return c.opt76; }
    public static void setOpt77(AdController c, int v) { c.opt77 = v; }
    public static int getOpt77(AdController c) { return c.opt77; }
    public static void setOpt78(AdController c, boolean v) { c.opt78 = v; }
    public static boolean getOpt78(AdController c) { return c.opt78; }
    public static void setOpt79(AdController c, String v) { c.opt79 = v; }
    public static String getOpt79(AdController c) { return c.opt79; }
    public static void setOpt80(AdController c, int v) { c.opt80 = v; }
    public static int getOpt80(AdController c) { return c.opt80; }
    public static void setOpt81(AdController c, boolean v) { c.opt81 = v; }
    public static boolean getOpt81(AdController c) { return c.opt81; }
    public static void setOpt82(AdController c, boolean v) { c.opt82 = v; }
    public static boolean getOpt82(AdController c) { return c.opt82; }
    public static void setOpt83(AdController c, String v) { c.opt83 = v; }
    public static String getOpt83(AdController c) { return c.opt83; }
    public static void setOpt84(AdController c, boolean v) { c.opt84 = v; }
    public static boolean getOpt84(AdController c) { return c.opt84; }
    public static void setOpt85(AdController c, String v) { c.opt85 = v; }
    public static String getOpt85(AdController c) { return c.opt85; }
    public static void setOpt86(AdController c, String v) { c.opt86 = v; }
    public static String getOpt86(AdController c) { return c.opt86; }
    public static void setOpt87(AdController c, String v) { c.opt87 = v; }
    public static String getOpt87(AdController c) { return c.opt87; }
    public static void setOpt88(AdController c, String v) { c.opt88 = v; }
    public static String getOpt88(AdController c) { return c.opt88; }
    public static void setOpt89(AdController c, String v) { c.opt89 = v; }
    public static String getOpt89(AdController c) { return c.opt89; }
    public static void setOpt90(AdController c, int v) { c.opt90 = v; }
    public static int getOpt90(AdController c) { return c.opt90; }
    public static void setOpt91(AdController c, int v) { c.opt91 = v; }
    public static int getOpt91(AdController c) { return c.opt91; }
    public static void setOpt92(AdController c, int v) { c.opt92 = v; }
    public static int getOpt92(AdController c) { return c.opt92; }
    public static void setOpt93(AdController c, int v) { c.opt93 = v; }
    public static int getOpt93(AdController c) { return c.opt93; }
    public static void setOpt94(AdController c, String v) { c.opt94 = v; }
    public static String getOpt94(AdController c) { return c.opt94; }
    public static void setOpt95(AdController c, boolean v) { c.opt95 = v; }
    public static boolean getOpt95(AdController c) { return c.opt95; }
    public static void setOpt96(AdController c, int v) { c.opt96 = v; }
    public static int getOpt96(AdController c) { return c.opt96; }
    public static void setOpt97(AdController c, int v) { c.opt97 = v; }
    public static int getOpt97(AdController c) { return c.opt97; }
    public static void setOpt98(AdController c, int v) { c.opt98 = v; }
    public static int getOpt98(AdController c) { return c.opt98; }
    public static void setOpt99(AdController c, int v) { c.opt99 = v; }
    public static int getOpt99(AdController c) { return c.opt99; }
    public static void setOpt100(AdController c, String v) { c.opt100 = v; }
    public static String getOpt100(AdController c) { return c.opt100; }
    public static void setOpt101(AdController c, String v) { c.opt101 = v; }
    public static String getOpt101(AdController c) { return c.opt101; }
    public static void setOpt102(AdController c, String v) { c.opt102 = v; }
    public static String getOpt102(AdController c) { return c.opt102; }
    public static void setOpt103(AdController c, String v) { c.opt103 = v; }
    public static void setResultCode(AdController c, int v) { c.resultCode = v; }

    /** The texts that the config hands to the SDK's parts. */
    public final SubConfig trackingIdConfig = new SubConfig(), trackingKeyConfig = new SubConfig(), extraConfig = new SubConfig(), extraConfig2 = new SubConfig();

    public static SubConfig getTrackingIdConfig(AdController c) { return c.trackingIdConfig; }
    public static SubConfig getTrackingKeyConfig(AdController c) { return c.trackingKeyConfig; }
    public static SubConfig getExtraConfig(AdController c) { return c.extraConfig; }
    public static SubConfig getExtraConfig2(AdController c) { return c.extraConfig2; }

    /** The config's text under the key, or the default when it has none (or the JSON is null). */
    public String readString(JSONObject json, String defaultValue, String key) {
        return json == null || json.isNull(key) ? defaultValue : json.optString(key, defaultValue);
    }

    /** Whether the SDK config switched the ads on. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the jump type asks for the login (a bit of the jump-type setting). */
    public static boolean checkOption(AdController c, int jumpType) {
        return has(c.jumpTypes, jumpType);
    }

    static boolean has(int mask, int type) {
        return type >= 0 && type < 32 && (mask >> type & 1) != 0;
    }

    private static String hidden() {
        return ByteStringDecoder.decode(new byte[0], new byte[0]);
    }

    // ---- slots and the ad config ----
    public String trackingId = "";
    public final AdSlot defaultSlot = new AdSlot(), bannerSlot = new AdSlot(), interstitialSlot = new AdSlot(), rewardedSlot = new AdSlot(),
            nativeSlot = new AdSlot(), splashSlot = new AdSlot(), feedSlot = new AdSlot(), lastSlot = new AdSlot();

    public static void setTrackingId(AdController c, String id) { c.trackingId = id; }
    public static void setSlotCount(AdController c, int count) {
        for (AdSlot s : new AdSlot[]{c.defaultSlot, c.bannerSlot, c.interstitialSlot, c.rewardedSlot, c.nativeSlot, c.splashSlot, c.feedSlot, c.lastSlot}) s.count = count;
    }
    public static AdSlot getDefaultSlot(AdController c) { return c.defaultSlot; }
    public static AdSlot getBannerSlot(AdController c) { return c.bannerSlot; }
    public static AdSlot getInterstitialSlot(AdController c) { return c.interstitialSlot; }
    public static AdSlot getRewardedSlot(AdController c) { return c.rewardedSlot; }
    public static AdSlot getNativeSlot(AdController c) { return c.nativeSlot; }
    public static AdSlot getSplashSlot(AdController c) { return c.splashSlot; }
    public static AdSlot getFeedSlot(AdController c) { return c.feedSlot; }
    public static AdSlot getLastSlot(AdController c) { return c.lastSlot; }
    /** The primary slot's ad types (a setting, as bits). */
    public static int getPrimarySlot(AdController c) { return c.primarySlot; }

    /** Whether the slot holds the default slot's ad id. */
    public static boolean isSameSlot(AdController c, AdSlot slot) {
        return slot != null && !TextUtils.isEmpty(slot.getAdId()) && slot.getAdId().equals(c.defaultSlot.getAdId());
    }

    public boolean hasFlag(int primarySlot, int flag) {
        return has(primarySlot, flag);
    }

    /** Asks for the ad config through the config path and shows what it names. */
    public void loadAd(Activity activity, AdCallback cb) {
        retryLoad(activity, cb, fallbackSlot, System.currentTimeMillis());
    }

    public void retryLoad(Activity activity, AdCallback cb, String fallbackSlot, long startTime) {
        FullScreenAdManager.getInstance().requestConfig(hidden(), new AdConfigCallback(this, cb, activity, hidden(), fallbackSlot, startTime));
    }

    // ---- predicates (settings; see the class comment) ----
    public boolean isCacheEnabled() { return cacheEnabled; }
    public boolean isDebugEnabled() { return debugEnabled; }
    public boolean isFeedEnabled() { return feedEnabled; }
    public boolean isAutoLoad() { return autoLoad; }
    public boolean canLoad(int type) { return has(loadTypes, type); }
    public boolean canShow(int type) { return has(showTypes, type); }
    public boolean blocksClose(int type) { return has(closeBlockTypes, type); }
    public boolean isLayerTransparent(int layer) { return has(transparentLayers, layer); }
    public boolean canUseSource(int type) { return has(sourceTypes, type); }
    public boolean hasPriority(int type) { return has(priorityTypes, type); }
    public boolean canShowFromPool(int pool, int type, boolean b) { return has(pool, type); }
    public boolean isInteractionEnabled(int type) { return has(interactionTypes, type); }
    public boolean shouldTrackClick(int type) { return has(trackClickTypes, type); }
    public boolean shouldTrackShow(int type) { return has(trackShowTypes, type); }
    public boolean shouldReportImpression(int type) { return has(impressionTypes, type); }
    public boolean checkPlacement(int placement, int adType, boolean b) { return has(placementTypes, adType); }

    /** Whether the ad view already attached is shown again for this type, in place of a new one. */
    public boolean checkAndShow(Activity a, int type, String positionId, String title, String adSource, String weight, int ecpm, boolean appInstalled) {
        return has(reuseTypes, type);
    }

    public boolean checkBidAllowed(Activity a, int type, String positionId, String adSource, String unitId, String weight, int ecpm, boolean cached) {
        return has(bidTypes, type);
    }

    public boolean checkShowAllowed(Activity a, int type, String positionId, String adSource, String unitId, String weight, int ecpm) {
        return has(showAllowedTypes, type);
    }

    // ---- the callback's answers ----
    private static void answer(AdCallback cb, int code) {
        if (cb != null) cb.result(code);
    }

    public static void notifyFailure(AdController c, AdCallback cb, int code) { answer(cb, code); }
    public static void reportEvent(AdController c, AdCallback cb, int code) { answer(cb, code); }
    public static void reportError(AdController c, AdCallback cb, int code, String errorCode) { answer(cb, code); }
    public static void reportLoadError(AdController c, AdCallback cb, int code, String errorCode) { answer(cb, code); }
    public static void reportNoAd(AdController c, AdCallback cb, int code) { answer(cb, code); }

    // ---- reports: one each, through Gs ----
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void reportLater(int delayMs, String kind, Object... fields) {
        handler.postDelayed(() -> Gs.report(kind, fields), Math.max(0, delayMs));
    }

    public void reportError(Activity a, String positionId, String adType, String err, int code, String message) {
        Gs.report("reportError", positionId, adType, err, code, message);
    }

    public void trackEvent(Activity a, String positionId, String title, String adSource, String event, String slotId, int code, String detail) {
        Gs.report("trackEvent", positionId, title, adSource, event, slotId, code, detail);
    }

    public void trackError(Activity a, String positionKey, String event, String slotId, int code, String message) {
        Gs.report("trackError", positionKey, event, slotId, code, message);
    }

    public void loadFailed(Activity a, String positionId, String event, String slotId, int code, String message) {
        Gs.report("loadFailed", positionId, event, slotId, code, message);
    }

    public void reportHighEcpm(Activity a, int ecpm) {
        Gs.report("reportHighEcpm", ecpm);
    }

    public void requestFallback(Activity a, String positionId, String s, String adSource, String title, String slotId, int delayMs) {
        reportLater(delayMs, "requestFallback", positionId, s, adSource, title, slotId);
    }

    public void registerClick(Activity a) {
        Gs.report("registerClick");
    }

    public void reportReward(Activity a, String placementId, String s1, String adKey, String adSlot, String s2, int delayMs) {
        reportLater(delayMs, "reportReward", placementId, s1, adKey, adSlot, s2);
    }

    public static void reportResult(AdController c, boolean preferred, int priority, boolean reportShow, boolean trackClick, int adType) {
        Gs.report("reportResult", preferred, priority, reportShow, trackClick, adType);
    }

    // ---- feed, native and banner ads (FeedAdLoader) ----
    public static final int BANNER_CONTAINER_ID = 0x0ad00001, FEED_CONTAINER_ID = 0x0ad00002, NATIVE_CONTAINER_ID = 0x0ad00003;
    public View adView;
    public MMFeedAd feedAd;
    public Object feedAdData;
    public boolean isFinished;
    public long lastCloseTime;
    public final AdViewFactory sizeProvider = AdViewFactory.getInstance();

    public void showBanner(Activity a, String adUrl, String adId, AdCallback cb, String err, int price, long startTime, String adType) {
        loadFeed(a, adUrl, adId, cb, 0, BANNER_CONTAINER_ID);
    }

    public void showFeed(Activity a, String adUrl, String adId, AdCallback cb, String err, boolean flag, long startTime, String adType, int price, boolean isIns) {
        loadFeed(a, adUrl, adId, cb, 1, FEED_CONTAINER_ID);
    }

    public void showNative(Activity a, String adUrl, String adId, AdCallback cb, String err, int price, boolean flag, long startTime, String adType) {
        loadFeed(a, adUrl, adId, cb, 2, NATIVE_CONTAINER_ID);
    }

    private static String position(String adUrl, String adId) {
        return TextUtils.isEmpty(adUrl) ? adId : adUrl;
    }

    private void loadFeed(Activity a, String adUrl, String adId, AdCallback cb, int layer, int containerId) {
        String pos = position(adUrl, adId);
        FeedAdLoader loader = new FeedAdLoader(this, pos, cb, a, adId, 0, layer, containerId, (ViewGroup) a.findViewById(android.R.id.content));
        loader.requestTag = pos;
        new MMAdFeed(a).load(new MMAdConfig(pos), loader);
    }

    public static void bindFeedAd(AdController c, Object adData) { c.feedAdData = adData; }

    /** Shows the attached ad view again for the new ad, and answers 1. */
    public void showAdView(Activity a, String positionId, AdCallback cb, String slotId, MMFeedAd ad) {
        feedAd = ad;
        adView.setVisibility(View.VISIBLE);
        adView.bringToFront();
        answer(cb, 1);
    }

    public void removeAdView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Removes the feed ad's view. */
    public void clearAdView(int type) {
        removeAdView(adView);
        adView = null;
        feedAd = null;
    }

    public void applyTransparency(View view, float alpha) {
        view.setAlpha(alpha);
    }

    // ---- loading state ----
    private final Runnable timeout = () -> isFinished = true;

    /** The load ends after ms (AdConfig.timeoutMs for 0 or less). */
    public void startTimeout(int ms) {
        handler.removeCallbacks(timeout);
        isFinished = false;
        handler.postDelayed(timeout, ms > 0 ? ms : AdConfig.timeoutMs);
    }

    public void resetLoadState() {
        handler.removeCallbacks(timeout);
        isFinished = false;
    }

    public void cancelLoad() {
        handler.removeCallbacks(timeout);
        isFinished = true;
    }

    public void stopLoading(int type) {
        cancelLoad();
    }

    // ---- template ads (FeedAdLoader2) ----
    public final List<MMTemplateAd> pendingAds = new ArrayList<>(), loadedAds = new ArrayList<>();
    public List<MMTemplateAd> templateAds = new ArrayList<>();
    public FrameLayout bannerLayout, feedLayout;

    public static List<MMTemplateAd> getPendingAds(AdController c) { return c.pendingAds; }
    public static List<MMTemplateAd> getLoadedAds(AdController c) { return c.loadedAds; }
    public static void setTemplateAds(AdController c, List<MMTemplateAd> ads) { c.templateAds = ads; }
    public static List<MMTemplateAd> getTemplateAds(AdController c) { return c.templateAds; }
    public static void setBannerLayout(AdController c, FrameLayout layout) { c.bannerLayout = layout; }
    public static void setFeedLayout(AdController c, FrameLayout layout) { c.feedLayout = layout; }

    /** Loads the index-th template ad of the result into the banner container (the feed one when there is none). */
    public void loadTemplate(Activity a, ViewGroup bannerContainer, ViewGroup feedContainer, int index, String adUrl, String adId, AdCallback cb,
                             String err, AdSlot.Result r, boolean flag, long startTime, String adType) {
        String pos = position(adUrl, adId);
        FeedAdLoader2 loader = new FeedAdLoader2(this, cb, a, pos, adId, bannerContainer != null ? bannerContainer : feedContainer);
        new MMAdTemplate(a).load(new MMAdConfig(pos), loader);
    }

    /** Destroys the template ads and removes their layouts. */
    public void releaseAd() {
        for (MMTemplateAd ad : pendingAds) ad.destroy();
        for (MMTemplateAd ad : loadedAds) ad.destroy();
        pendingAds.clear();
        loadedAds.clear();
        removeAdView(bannerLayout);
        removeAdView(feedLayout);
        bannerLayout = feedLayout = null;
    }

    // ---- interstitial and rewarded ads (InterstitialLoadListener) ----
    public LoadObserver cacheKey;
    public Object activeCacheKey;
    public MMFullScreenInterstitialAd currentAd;
    public final List<Object> cachedAds = new ArrayList<>();
    public final Map<String, Object> fallbackCache = new HashMap<>();

    public void showInterstitial(Activity a, String adUrl, String adId, AdCallback cb, String err, int price, boolean flag, long startTime, String adType, boolean isIns) {
        loadInterstitial(a, position(adUrl, adId), adId, cb, flag, price);
    }

    public void showRewarded(Activity a, String adUrl, String adId, AdCallback cb, String err, int price, long startTime, String adType) {
        loadInterstitial(a, position(adUrl, adId), adId, cb, false, price);
    }

    private void loadInterstitial(Activity a, String pos, String slotId, AdCallback cb, boolean preload, int priority) {
        InterstitialLoadListener loader = new InterstitialLoadListener(this, pos, cb, a, slotId, preload, priority);
        loader.originalPositionId = pos;
        activeCacheKey = cacheKey = new LoadObserver();
        new MMAdFullScreenInterstitial(a).load(new MMAdConfig(pos), loader);
    }

    public static void cacheAd(AdController c, Object ad) { c.cachedAds.add(ad); }

    // ---- full-screen video and splash (FullScreenAdManager) ----
    public void showFullscreen(Activity a, String adUrl, AdCallback cb, String err, int price) {
        FullScreenAdLoader loader = new FullScreenAdLoader(FullScreenAdManager.getInstance(), a, cb);
        loader.placementId = adUrl;
        new TTAdNative(a).loadFullScreenVideoAd(adUrl, loader);
    }

    public void showSplash(Activity a, String adUrl, String adId, AdCallback cb, String err, int price, boolean flag, long startTime, String adType, boolean isIns) {
        String pos = position(adUrl, adId);
        FullScreenAdLoadListener loader = new FullScreenAdLoadListener(FullScreenAdManager.getInstance(), a, cb);
        loader.placementId = pos;
        new TTAdNative(a).loadFullScreenVideoAd(pos, loader);
    }
}
