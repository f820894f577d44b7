package com.jalnerex.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.wc.ads.AdConfig;
import com.wc.ads.AdController;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

/**
 * Parse config JSON and populate AdController; then login/init SDKs.
 */
public class ConfigResultHandler implements Gs.ConfigCallback {
    public final AdController settings;
    public final ResultCallback callback;
    public final Activity activity;

    public ConfigResultHandler(AdController settings, ResultCallback callback, Activity activity) {
        this.settings = settings;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        boolean answered = false;
        try {
            if (TextUtils.isEmpty(content)) throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jsonObject = new JSONObject(content);

            int ret = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            AdController.setJumpTypes(settings, jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getJumpTypes(settings)));
            String key = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url1 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url3 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String query = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            AdController.setEnabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getEnabled(settings) ? 1 : 0)) == 1);
            AdController.setOpt3(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)) == 1);
            AdController.setCacheEnabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getCacheEnabled(settings) ? 1 : 0)) == 1);
            AdController.setDebugEnabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getDebugEnabled(settings) ? 1 : 0)) == 1);
            AdController.setFeedEnabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getFeedEnabled(settings) ? 1 : 0)) == 1);
            AdController.setAutoLoad(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getAutoLoad(settings) ? 1 : 0)) == 1);
            AdController.setCheckExpiry(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getCheckExpiry(settings) ? 1 : 0)) == 1);
            AdController.setUseConfigPositionId(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getUseConfigPositionId(settings) ? 1 : 0)) == 1);
            AdController.setUsePositionId(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getUsePositionId(settings) ? 1 : 0)) == 1);
            int timeoutMs = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (timeoutMs > 0) AdConfig.timeoutMs = timeoutMs;
            AdController.setCompactCloseDisabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getCompactCloseDisabled(settings) ? 1 : 0)) == 1);
            AdController.setCompactClose(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getCompactClose(settings) ? 1 : 0)) == 1);
            AdController.setLoadTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getLoadTypes(settings))));
            AdController.setShowTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getShowTypes(settings))));
            AdController.setCloseBlockTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getCloseBlockTypes(settings))));
            AdController.setFallbackSlot(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getFallbackSlot(settings)));
            AdController.setOpt17(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt17(settings)));
            AdController.setOpt17(settings, settings.readString(jsonObject, AdController.getOpt17(settings), ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            AdController.setOpt18(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt18(settings)));
            AdController.setOpt19(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt19(settings)));
            AdController.setOpt20(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt20(settings)));
            AdController.setOpt21(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt21(settings)));
            AdController.setTimeoutEnabled(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getTimeoutEnabled(settings) ? 1 : 0)) == 1);
            AdController.setTransparentLayers(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getTransparentLayers(settings))));
            AdController.setOpt24(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt24(settings)));
            AdController.setOpt25(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt25(settings)));
            AdController.setOpt26(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt26(settings)));
            AdController.setPrimarySlot(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getPrimarySlot(settings))));
            AdController.setSourceTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getSourceTypes(settings))));
            AdController.setOpt29(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt29(settings)));
            AdController.setOpt30(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt30(settings)));
            AdController.setPriorityTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getPriorityTypes(settings))));
            AdController.setAdPool(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getAdPool(settings))));
            AdController.setShowPool(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getShowPool(settings))));
            AdController.setClickReport(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getClickReport(settings) ? 1 : 0)) == 1);
            AdController.setOpt35(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt35(settings) ? 1 : 0)) == 1);
            AdController.setOpt36(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt36(settings) ? 1 : 0)) == 1);
            AdController.setOpt37(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt37(settings)));
            AdController.setInteractionTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getInteractionTypes(settings))));
            AdController.setTrackClickTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getTrackClickTypes(settings))));
            AdController.setOpt40(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt40(settings) ? 1 : 0)) == 1);
            AdController.setOpt41(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt41(settings)));
            AdController.setOpt42(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt42(settings)));
            AdController.setOpt43(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt43(settings)));
            AdController.setOpt44(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt44(settings)));
            AdController.setOpt45(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt45(settings)));
            AdController.setOpt46(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt46(settings) ? 1 : 0)) == 1);
            AdController.setOpt47(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt47(settings)));
            AdController.setOpt48(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt48(settings) ? 1 : 0)) == 1);
            AdController.setOpt49(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt49(settings)));
            String trackingId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String uaSpoofJson = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOpt50(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt50(settings) ? 1 : 0)) == 1);
            AdController.setOpt51(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)));
            AdController.setOpt52(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)));

            String extraTxt2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String extra2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOpt53(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt53(settings) ? 1 : 0)) == 1);
            AdController.setOpt54(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt54(settings) ? 1 : 0)) == 1);
            AdController.setOpt55(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt55(settings) ? 1 : 0)) == 1);
            AdController.setOpt56(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt56(settings) ? 1 : 0)) == 1);

            AdController.setTrackShowTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getTrackShowTypes(settings))));
            AdController.setImpressionTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getImpressionTypes(settings))));
            AdController.setReuseTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getReuseTypes(settings))));
            AdController.setBidTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getBidTypes(settings))));
            AdController.setShowAllowedTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getShowAllowedTypes(settings))));

            AdController.setOpt62(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt62(settings) ? 1 : 0)) == 1);
            AdController.setOpt63(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt63(settings)));
            AdController.setPlacementTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getPlacementTypes(settings))));
            AdController.setPlacementTypes(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getPlacementTypes(settings))));
            AdController.setEcpmThreshold(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getEcpmThreshold(settings))));

            // Personalized ads consent flag: default to 1 (allowed) when missing
            boolean personalizedAdsAllowed = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
            String extraWithConsent = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOpt66(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt66(settings))));
            boolean isAutoShowOnStart = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            AdController.setOpt67(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt67(settings) ? 1 : 0)) == 1);
            AdController.setOpt68(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt68(settings) ? 1 : 0)) == 1);
            AdController.setOpt69(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt69(settings))));
            AdController.setOpt70(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt70(settings) ? 1 : 0)) == 1);
            AdController.setOpt71(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt71(settings)));
            AdController.setOpt72(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt72(settings)));
            AdController.setOpt73(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt73(settings))));
            AdController.setOpt74(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt74(settings) ? 1 : 0)) == 1);
            AdController.setOpt75(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt75(settings) ? 1 : 0)) == 1);
            AdController.setOpt76(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt76(settings) ? 1 : 0)) == 1);
            AdController.setOpt77(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt77(settings))));
            AdController.setOpt78(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt78(settings) ? 1 : 0)) == 1);
            AdController.setOpt79(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt79(settings)));
            AdController.setOpt80(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt80(settings))));
            AdController.setOpt81(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt81(settings) ? 1 : 0)) == 1);
            AdController.setOpt82(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt82(settings) ? 1 : 0)) == 1);
            AdController.setOpt83(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt83(settings)));

            AdController.setOpt84(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt84(settings) ? 1 : 0)) == 1);
            AdController.setOpt85(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt85(settings)));
            AdController.setOpt86(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt86(settings)));
            AdController.setOpt87(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt87(settings)));
            AdController.setOpt88(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt88(settings)));
            AdController.setOpt89(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt89(settings)));
            AdController.setOpt90(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt90(settings))));
            AdController.setOpt91(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt91(settings))));
            AdController.setOpt92(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt92(settings))));
            AdController.setOpt93(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt93(settings))));
            AdController.setOpt94(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt94(settings)));

            AdController.setOpt95(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt95(settings) ? 1 : 0)) == 1);
            AdController.setOpt96(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt96(settings))));
            AdController.setOpt97(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt97(settings))));

            AdController.setOpt98(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt98(settings))));
            AdController.setOpt99(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt99(settings))));
            AdController.setOpt100(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt100(settings)));
            AdController.setOpt101(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt101(settings)));
            AdController.setOpt102(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOpt102(settings)));

            AdController.setOpt103(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

            AdController.setResultCode(settings, (ret));

            // Apply personalized ads setting immediately (not dependent on app key)
            MiMoNewSdk.setPersonalizedAdEnabled(personalizedAdsAllowed);

            SdkHolder.getInstance().setConfig(uaSpoofJson);

            if (settings.isEnabled()) {
                AdController.getTrackingIdConfig(settings).setTrackingId(trackingId);
                AdController.getTrackingKeyConfig(settings).setTrackingKey(extraWithConsent);
            }

            int jumpType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

            boolean useInlineInit = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;

            if (callback != null) {
                if (useInlineInit) {
                    callback.callback(true, false, "", "", "", "");
                } else {
                    callback.callback(true, true, url1, url2, url3, query);
                }
            }
            answered = true;

            if (1 == jumpType || AdController.checkOption(settings, jumpType)) {
                if (callback != null) callback.loginMi();
            }

            if (!TextUtils.isEmpty(key)) {
                MiMoNewSdk.init(activity, key, AdUtils.getUniqueId(activity), new MIMOAdSdkConfig.Builder().setDebug(false).build(), new InitResultLogger());
            }
            AdController.getExtraConfig(settings).setConfig(extraTxt2);

            AdController.getExtraConfig2(settings).setConfig(extra2);

            if (settings.isEnabled()) {
                if (isAutoShowOnStart) {
                    settings.loadAd(this.activity, null);
                }
            }
        } catch (Throwable t) {
            // A failure before the result was given reports an empty result and still triggers login
            if (callback != null && !answered) {
                callback.callback(false, false, "", "", "", "");
                callback.loginMi();
            }
        }
    }
}
