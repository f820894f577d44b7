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
            AdController.setOption1(settings, jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption1(settings)));
            String key = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url1 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String url3 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String query = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            AdController.setOption2(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption2(settings) ? 1 : 0)) == 1);
            AdController.setOption3(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0)) == 1);
            AdController.setOption4(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption3(settings) ? 1 : 0)) == 1);
            AdController.setOption5(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption4(settings) ? 1 : 0)) == 1);
            AdController.setOption6(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption5(settings) ? 1 : 0)) == 1);
            AdController.setOption7(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption6(settings) ? 1 : 0)) == 1);
            AdController.setOption8(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption7(settings) ? 1 : 0)) == 1);
            AdController.setOption9(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption8(settings) ? 1 : 0)) == 1);
            AdController.setOption10(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption9(settings) ? 1 : 0)) == 1);
            int timeoutMs = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (timeoutMs > 0) AdConfig.timeoutMs = timeoutMs;
            AdController.setOption11(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption10(settings) ? 1 : 0)) == 1);
            AdController.setOption12(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption11(settings) ? 1 : 0)) == 1);
            AdController.setOption13(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption12(settings))));
            AdController.setOption14(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption13(settings))));
            AdController.setOption15(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption14(settings))));
            AdController.setOption16(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption15(settings)));
            AdController.setOption17(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption16(settings)));
            AdController.setOption17(settings, settings.readString(jsonObject, AdController.getOption16(settings), ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            AdController.setOption18(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption17(settings)));
            AdController.setOption19(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption18(settings)));
            AdController.setOption20(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption19(settings)));
            AdController.setOption21(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption20(settings)));
            AdController.setOption22(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption21(settings) ? 1 : 0)) == 1);
            AdController.setOption23(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption22(settings))));
            AdController.setOption24(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption23(settings)));
            AdController.setOption25(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption24(settings)));
            AdController.setOption26(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption25(settings)));
            AdController.setOption27(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption26(settings))));
            AdController.setOption28(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption27(settings))));
            AdController.setOption29(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption28(settings)));
            AdController.setOption30(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption29(settings)));
            AdController.setOption31(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption30(settings))));
            AdController.setOption32(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption31(settings))));
            AdController.setOption33(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption32(settings))));
            AdController.setOption34(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption33(settings) ? 1 : 0)) == 1);
            AdController.setOption35(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption34(settings) ? 1 : 0)) == 1);
            AdController.setOption36(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption35(settings) ? 1 : 0)) == 1);
            AdController.setOption37(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption36(settings)));
            AdController.setOption38(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption37(settings))));
            AdController.setOption39(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption38(settings))));
            AdController.setOption40(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption39(settings) ? 1 : 0)) == 1);
            AdController.setOption41(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption40(settings)));
            AdController.setOption42(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption41(settings)));
            AdController.setOption43(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption42(settings)));
            AdController.setOption44(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption43(settings)));
            AdController.setOption45(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption44(settings)));
            AdController.setOption46(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption45(settings) ? 1 : 0)) == 1);
            AdController.setOption47(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption46(settings)));
            AdController.setOption48(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption47(settings) ? 1 : 0)) == 1);
            AdController.setOption49(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption48(settings)));
            String extraTxt = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String uaSpoofJson = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOption50(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption49(settings) ? 1 : 0)) == 1);
            AdController.setOption51(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)));
            AdController.setOption52(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1)));

            String extraTxt2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String extra2 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOption53(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption50(settings) ? 1 : 0)) == 1);
            AdController.setOption54(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption51(settings) ? 1 : 0)) == 1);
            AdController.setOption55(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption52(settings) ? 1 : 0)) == 1);
            AdController.setOption56(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption53(settings) ? 1 : 0)) == 1);

            AdController.setOption57(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption54(settings))));
            AdController.setOption58(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption55(settings))));
            AdController.setOption59(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption56(settings))));
            AdController.setOption60(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption57(settings))));
            AdController.setOption61(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption58(settings))));

            AdController.setOption62(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption59(settings) ? 1 : 0)) == 1);
            AdController.setOption63(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption60(settings)));
            AdController.setOption64(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption61(settings))));
            AdController.setOption64(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption61(settings))));
            AdController.setOption65(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption62(settings))));

            // Personalized ads consent flag: default to 1 (allowed) when missing
            boolean personalizedAdsAllowed = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
            String extraWithConsent = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            AdController.setOption66(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption63(settings))));
            boolean isAutoShowOnStart = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            AdController.setOption67(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption64(settings) ? 1 : 0)) == 1);
            AdController.setOption68(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption65(settings) ? 1 : 0)) == 1);
            AdController.setOption69(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption66(settings))));
            AdController.setOption70(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption67(settings) ? 1 : 0)) == 1);
            AdController.setOption71(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption68(settings)));
            AdController.setOption72(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption69(settings)));
            AdController.setOption73(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption70(settings))));
            AdController.setOption74(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption71(settings) ? 1 : 0)) == 1);
            AdController.setOption75(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption72(settings) ? 1 : 0)) == 1);
            AdController.setOption76(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption73(settings) ? 1 : 0)) == 1);
            AdController.setOption77(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption74(settings))));
            AdController.setOption78(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption75(settings) ? 1 : 0)) == 1);
            AdController.setOption79(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption76(settings)));
            AdController.setOption80(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption77(settings))));
            AdController.setOption81(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption78(settings) ? 1 : 0)) == 1);
            AdController.setOption82(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption79(settings) ? 1 : 0)) == 1);
            AdController.setOption83(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption80(settings)));

            AdController.setOption84(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption81(settings) ? 1 : 0)) == 1);
            AdController.setOption85(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption82(settings)));
            AdController.setOption86(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption83(settings)));
            AdController.setOption87(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption84(settings)));
            AdController.setOption88(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption85(settings)));
            AdController.setOption89(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption86(settings)));
            AdController.setOption90(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption87(settings))));
            AdController.setOption91(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption88(settings))));
            AdController.setOption92(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption89(settings))));
            AdController.setOption93(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption90(settings))));
            AdController.setOption94(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption91(settings)));

            AdController.setOption95(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption92(settings) ? 1 : 0)) == 1);
            AdController.setOption96(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption93(settings))));
            AdController.setOption97(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption94(settings))));

            AdController.setOption98(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption95(settings))));
            AdController.setOption99(settings, (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption96(settings))));
            AdController.setOption100(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption97(settings)));
            AdController.setOption101(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption98(settings)));
            AdController.setOption102(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), AdController.getOption99(settings)));

            AdController.setOption103(settings, jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

            AdController.setOption104(settings, (ret));

            // Apply personalized ads setting immediately (not dependent on app key)
            MiMoNewSdk.setPersonalizedAdEnabled(personalizedAdsAllowed);

            SdkHolder.getInstance().setConfig(uaSpoofJson);

            if (settings.isEnabled()) {
                AdController.getOption100(settings).setTrackingId(extraTxt);
                AdController.getOption101(settings).setTrackingKey(extraWithConsent);
            }

            int jumpType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

            boolean useInlineInit = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;

            if (callback != null) {
                if (useInlineInit) {
                    boolean adInit = AdInitState.initialized;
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
            AdController.getOption102(settings).setConfig(extraTxt2);

            AdController.getOption103(settings).setConfig(extra2);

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
