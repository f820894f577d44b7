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
    public static String TAG = "AdController";

    public static class Holder {
        public static AdController INSTANCE = new AdController();
    }

    // The settings. Each setOptionN and the getter on its ConfigResultHandler line share one field (GAPS.md table).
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

    public static void setOption1(AdController c, int v) { c.jumpTypes = v; }
    public static int getOption1(AdController c) { return c.jumpTypes; }
    public static void setOption2(AdController c, boolean v) { c.enabled = v; }
    public static boolean getOption2(AdController c) { return c.enabled; }
    public static void setOption3(AdController c, boolean v) { c.opt3 = v; }
    public static void setOption4(AdController c, boolean v) { c.cacheEnabled = v; }
    public static boolean getOption3(AdController c) { return c.cacheEnabled; }
    public static void setOption5(AdController c, boolean v) { c.debugEnabled = v; }
    public static boolean getOption4(AdController c) { return c.debugEnabled; }
    public static void setOption6(AdController c, boolean v) { c.feedEnabled = v; }
    public static boolean getOption5(AdController c) { return c.feedEnabled; }
    public static void setOption7(AdController c, boolean v) { c.autoLoad = v; }
    public static boolean getOption6(AdController c) { return c.autoLoad; }
    public static void setOption8(AdController c, boolean v) { c.checkExpiry = v; }
    public static boolean getOption7(AdController c) { return c.checkExpiry; }
    public static void setOption9(AdController c, boolean v) { c.useConfigPositionId = v; }
    public static boolean getOption8(AdController c) { return c.useConfigPositionId; }
    public static void setOption10(AdController c, boolean v) { c.usePositionId = v; }
    public static boolean getOption9(AdController c) { return c.usePositionId; }
    public static void setOption11(AdController c, boolean v) { c.compactCloseDisabled = v; }
    public static boolean getOption10(AdController c) { return c.compactCloseDisabled; }
    public static void setOption12(AdController c, boolean v) { c.compactClose = v; }
    public static boolean getOption11(AdController c) { return c.compactClose; }
    public static void setOption13(AdController c, int v) { c.loadTypes = v; }
    public static int getOption12(AdController c) { return c.loadTypes; }
    public static void setOption14(AdController c, int v) { c.showTypes = v; }
    public static int getOption13(AdController c) { return c.showTypes; }
    public static void setOption15(AdController c, int v) { c.closeBlockTypes = v; }
    public static int getOption14(AdController c) { return c.closeBlockTypes; }
    public static void setOption16(AdController c, String v) { c.fallbackSlot = v; }
    public static String getOption15(AdController c) { return c.fallbackSlot; }
    public static void setOption17(AdController c, String v) { c.opt17 = v; }
    public static String getOption16(AdController c) { return c.opt17; }
    public static void setOption18(AdController c, String v) { c.opt18 = v; }
    public static String getOption17(AdController c) { return c.opt18; }
    public static void setOption19(AdController c, String v) { c.opt19 = v; }
    public static String getOption18(AdController c) { return c.opt19; }
    public static void setOption20(AdController c, String v) { c.opt20 = v; }
    public static String getOption19(AdController c) { return c.opt20; }
    public static void setOption21(AdController c, String v) { c.opt21 = v; }
    public static String getOption20(AdController c) { return c.opt21; }
    public static void setOption22(AdController c, boolean v) { c.isTimeoutEnabled = v; }
    public static boolean getOption21(AdController c) { return c.isTimeoutEnabled; }
    public static void setOption23(AdController c, int v) { c.transparentLayers = v; }
    public static int getOption22(AdController c) { return c.transparentLayers; }
    public static void setOption24(AdController c, String v) { c.opt24 = v; }
    public static String getOption23(AdController c) { return c.opt24; }
    public static void setOption25(AdController c, String v) { c.opt25 = v; }
    public static String getOption24(AdController c) { return c.opt25; }
    public static void setOption26(AdController c, String v) { c.opt26 = v; }
    public static String getOption25(AdController c) { return c.opt26; }
    public static void setOption27(AdController c, int v) { c.primarySlot = v; }
    public static int getOption26(AdController c) { return c.primarySlot; }
    public static void setOption28(AdController c, int v) { c.sourceTypes = v; }
    public static int getOption27(AdController c) { return c.sourceTypes; }
    public static void setOption29(AdController c, String v) { c.opt29 = v; }
    public static String getOption28(AdController c) { return c.opt29; }
    public static void setOption30(AdController c, String v) { c.opt30 = v; }
    public static String getOption29(AdController c) { return c.opt30; }
    public static void setOption31(AdController c, int v) { c.priorityTypes = v; }
    public static int getOption30(AdController c) { return c.priorityTypes; }
    public static void setOption32(AdController c, int v) { c.adPool = v; }
    public static int getOption31(AdController c) { return c.adPool; }
    public static void setOption33(AdController c, int v) { c.showPool = v; }
    public static int getOption32(AdController c) { return c.showPool; }
    public static void setOption34(AdController c, boolean v) { c.clickReport = v; }
    public static boolean getOption33(AdController c) { return c.clickReport; }
    public static void setOption35(AdController c, boolean v) { c.opt35 = v; }
    public static boolean getOption34(AdController c) { return c.opt35; }
    public static void setOption36(AdController c, boolean v) { c.opt36 = v; }
    public static boolean getOption35(AdController c) { return c.opt36; }
    public static void setOption37(AdController c, String v) { c.opt37 = v; }
    public static String getOption36(AdController c) { return c.opt37; }
    public static void setOption38(AdController c, int v) { c.interactionTypes = v; }
    public static int getOption37(AdController c) { return c.interactionTypes; }
    public static void setOption39(AdController c, int v) { c.trackClickTypes = v; }
    public static int getOption38(AdController c) { return c.trackClickTypes; }
    public static void setOption40(AdController c, boolean v) { c.opt40 = v; }
    public static boolean getOption39(AdController c) { return c.opt40; }
    public static void setOption41(AdController c, String v) { c.opt41 = v; }
    public static String getOption40(AdController c) { return c.opt41; }
    public static void setOption42(AdController c, String v) { c.opt42 = v; }
    public static String getOption41(AdController c) { return c.opt42; }
    public static void setOption43(AdController c, String v) { c.opt43 = v; }
    public static String getOption42(AdController c) { return c.opt43; }
    public static void setOption44(AdController c, String v) { c.opt44 = v; }
    public static String getOption43(AdController c) { return c.opt44; }
    public static void setOption45(AdController c, String v) { c.opt45 = v; }
    public static String getOption44(AdController c) { return c.opt45; }
    public static void setOption46(AdController c, boolean v) { c.opt46 = v; }
    public static boolean getOption45(AdController c) { return c.opt46; }
    public static void setOption47(AdController c, String v) { c.opt47 = v; }
    public static String getOption46(AdController c) { return c.opt47; }
    public static void setOption48(AdController c, boolean v) { c.opt48 = v; }
    public static boolean getOption47(AdController c) { return c.opt48; }
    public static void setOption49(AdController c, String v) { c.opt49 = v; }
    public static String getOption48(AdController c) { return c.opt49; }
    public static void setOption50(AdController c, boolean v) { c.opt50 = v; }
    public static boolean getOption49(AdController c) { return c.opt50; }
    public static void setOption51(AdController c, int v) { c.opt51 = v; }
    public static void setOption52(AdController c, int v) { c.opt52 = v; }
    public static void setOption53(AdController c, boolean v) { c.opt53 = v; }
    public static boolean getOption50(AdController c) { return c.opt53; }
    public static void setOption54(AdController c, boolean v) { c.opt54 = v; }
    public static boolean getOption51(AdController c) { return c.opt54; }
    public static void setOption55(AdController c, boolean v) { c.opt55 = v; }
    public static boolean getOption52(AdController c) { return c.opt55; }
    public static void setOption56(AdController c, boolean v) { c.opt56 = v; }
    public static boolean getOption53(AdController c) { return c.opt56; }
    public static void setOption57(AdController c, int v) { c.trackShowTypes = v; }
    public static int getOption54(AdController c) { return c.trackShowTypes; }
    public static void setOption58(AdController c, int v) { c.impressionTypes = v; }
    public static int getOption55(AdController c) { return c.impressionTypes; }
    public static void setOption59(AdController c, int v) { c.reuseTypes = v; }
    public static int getOption56(AdController c) { return c.reuseTypes; }
    public static void setOption60(AdController c, int v) { c.bidTypes = v; }
    public static int getOption57(AdController c) { return c.bidTypes; }
    public static void setOption61(AdController c, int v) { c.showAllowedTypes = v; }
    public static int getOption58(AdController c) { return c.showAllowedTypes; }
    public static void setOption62(AdController c, boolean v) { c.opt62 = v; }
    public static boolean getOption59(AdController c) { return c.opt62; }
    public static void setOption63(AdController c, String v) { c.opt63 = v; }
    public static String getOption60(AdController c) { return c.opt63; }
    public static void setOption64(AdController c, int v) { c.placementTypes = v; }
    public static int getOption61(AdController c) { return c.placementTypes; }
    public static void setOption65(AdController c, int v) { c.ecpmThreshold = v; }
    public static int getOption62(AdController c) { return c.ecpmThreshold; }
    public static void setOption66(AdController c, int v) { c.opt66 = v; }
    public static int getOption63(AdController c) { return c.opt66; }
    public static void setOption67(AdController c, boolean v) { c.opt67 = v; }
    public static boolean getOption64(AdController c) { return c.opt67; }
    public static void setOption68(AdController c, boolean v) { c.opt68 = v; }
    public static boolean getOption65(AdController c) { return c.opt68; }
    public static void setOption69(AdController c, int v) { c.opt69 = v; }
    public static int getOption66(AdController c) { return c.opt69; }
    public static void setOption70(AdController c, boolean v) { c.opt70 = v; }
    public static boolean getOption67(AdController c) { return c.opt70; }
    public static void setOption71(AdController c, String v) { c.opt71 = v; }
    public static String getOption68(AdController c) { return c.opt71; }
    public static void setOption72(AdController c, String v) { c.opt72 = v; }
    public static String getOption69(AdController c) { return c.opt72; }
    public static void setOption73(AdController c, int v) { c.opt73 = v; }
    public static int getOption70(AdController c) { return c.opt73; }
    public static void setOption74(AdController c, boolean v) { c.opt74 = v; }
    public static boolean getOption71(AdController c) { return c.opt74; }
    public static void setOption75(AdController c, boolean v) { c.opt75 = v; }
    public static boolean getOption72(AdController c) { return c.opt75; }
    public static void setOption76(AdController c, boolean v) { c.opt76 = v; }
    public static boolean getOption73(AdController c) { return c.opt76; }
    public static void setOption77(AdController c, int v) { c.opt77 = v; }
    public static int getOption74(AdController c) { return c.opt77; }
    public static void setOption78(AdController c, boolean v) { c.opt78 = v; }
    public static boolean getOption75(AdController c) { return c.opt78; }
    public static void setOption79(AdController c, String v) { c.opt79 = v; }
    public static String getOption76(AdController c) { return c.opt79; }
    public static void setOption80(AdController c, int v) { c.opt80 = v; }
    public static int getOption77(AdController c) { return c.opt80; }
    public static void setOption81(AdController c, boolean v) { c.opt81 = v; }
    public static boolean getOption78(AdController c) { return c.opt81; }
    public static void setOption82(AdController c, boolean v) { c.opt82 = v; }
    public static boolean getOption79(AdController c) { return c.opt82; }
    public static void setOption83(AdController c, String v) { c.opt83 = v; }
    public static String getOption80(AdController c) { return c.opt83; }
    public static void setOption84(AdController c, boolean v) { c.opt84 = v; }
    public static boolean getOption81(AdController c) { return c.opt84; }
    public static void setOption85(AdController c, String v) { c.opt85 = v; }
    public static String getOption82(AdController c) { return c.opt85; }
    public static void setOption86(AdController c, String v) { c.opt86 = v; }
    public static String getOption83(AdController c) { return c.opt86; }
    public static void setOption87(AdController c, String v) { c.opt87 = v; }
    public static String getOption84(AdController c) { return c.opt87; }
    public static void setOption88(AdController c, String v) { c.opt88 = v; }
    public static String getOption85(AdController c) { return c.opt88; }
    public static void setOption89(AdController c, String v) { c.opt89 = v; }
    public static String getOption86(AdController c) { return c.opt89; }
    public static void setOption90(AdController c, int v) { c.opt90 = v; }
    public static int getOption87(AdController c) { return c.opt90; }
    public static void setOption91(AdController c, int v) { c.opt91 = v; }
    public static int getOption88(AdController c) { return c.opt91; }
    public static void setOption92(AdController c, int v) { c.opt92 = v; }
    public static int getOption89(AdController c) { return c.opt92; }
    public static void setOption93(AdController c, int v) { c.opt93 = v; }
    public static int getOption90(AdController c) { return c.opt93; }
    public static void setOption94(AdController c, String v) { c.opt94 = v; }
    public static String getOption91(AdController c) { return c.opt94; }
    public static void setOption95(AdController c, boolean v) { c.opt95 = v; }
    public static boolean getOption92(AdController c) { return c.opt95; }
    public static void setOption96(AdController c, int v) { c.opt96 = v; }
    public static int getOption93(AdController c) { return c.opt96; }
    public static void setOption97(AdController c, int v) { c.opt97 = v; }
    public static int getOption94(AdController c) { return c.opt97; }
    public static void setOption98(AdController c, int v) { c.opt98 = v; }
    public static int getOption95(AdController c) { return c.opt98; }
    public static void setOption99(AdController c, int v) { c.opt99 = v; }
    public static int getOption96(AdController c) { return c.opt99; }
    public static void setOption100(AdController c, String v) { c.opt100 = v; }
    public static String getOption97(AdController c) { return c.opt100; }
    public static void setOption101(AdController c, String v) { c.opt101 = v; }
    public static String getOption98(AdController c) { return c.opt101; }
    public static void setOption102(AdController c, String v) { c.opt102 = v; }
    public static String getOption99(AdController c) { return c.opt102; }
    public static void setOption103(AdController c, String v) { c.opt103 = v; }
    public static void setOption104(AdController c, int v) { c.resultCode = v; }


    /** The texts for the SDK's parts, returned by getOption100..103. */
    public final SubConfig sub100 = new SubConfig(), sub101 = new SubConfig(), sub102 = new SubConfig(), sub103 = new SubConfig();

    public static SubConfig getOption100(AdController c) { return c.sub100; }
    public static SubConfig getOption101(AdController c) { return c.sub101; }
    public static SubConfig getOption102(AdController c) { return c.sub102; }
    public static SubConfig getOption103(AdController c) { return c.sub103; }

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
