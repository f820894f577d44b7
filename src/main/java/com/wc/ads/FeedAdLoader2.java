/*
 * Handles the load and interaction callbacks of one template ad. On load it takes the first ad and
 * parks it in the controller's pending list. It then adds a full-width frame at the bottom of the
 * container, shows the ad in that frame and lays a 48 by 48 close button over the frame's top
 * right. The first show moves the ad from pending to loaded. Each load error, show, click and
 * dismissal goes to the controller's event report and to its tracker with a numeric code.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.jalnerex.ad.ByteStringDecoder;
import com.jalnerex.ad.ErrorMessages;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Loads a template ad (the sibling of FeedAdLoader): shows it in a frame of the container with a close button
 * (RetryClickListener), and answers the callback with its events: shown 1, clicked 4, dismissed 2, error 3.
 */
public class FeedAdLoader2 implements MMAdTemplate.TemplateAdListener, MMTemplateAd.TemplateAdInteractionListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String positionId;
    public final String unitId;
    public final ViewGroup container;
    public String title;
    public String adSource;
    public MMTemplateAd ad;

    public FeedAdLoader2(AdController controller, AdCallback callback, Activity activity, String positionId, String unitId, ViewGroup container) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.positionId = positionId;
        this.unitId = unitId;
        this.container = container;
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        // A null or empty list goes down the error path with a null error, so the callback still
        // hears code 3.
        if (ads == null || ads.isEmpty()) {
            onTemplateAdLoadError(null);
            return;
        }
        ad = ads.get(0);
        controller.pendingAds.add(ad);
        FrameLayout frame = new AdFrameLayout(activity);
        container.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ad.showAd(frame, this);
        CloseButtonView close = new CloseButtonView(activity);
        close.setOnClickListener(new RetryClickListener(this));
        // The sizes are raw pixels, not dp, so the button's physical size changes with screen
        // density.
        frame.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.RIGHT));
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        onError(error);
    }

    @Override
    public void onAdShow() {
        // remove returns false if the ad was not pending, so a repeated show does not add it to
        // the loaded list a second time.
        if (controller.pendingAds.remove(ad)) controller.loadedAds.add(ad);
        event(1, "");
    }

    @Override
    public void onAdClicked() {
        event(4, "");
    }

    @Override
    public void onAdDismissed() {
        event(2, "");
    }

    @Override
    public void onError(MMAdError error) {
        event(3, ErrorMessages.getErrorMessage(error, ""));
    }

    /**
     * Each event goes first to the controller's static report for the callback. It then goes to
     * the tracker with the position, the unit and the stored title and source.
     */
    private void event(int code, String detail) {
        AdController.reportEvent(controller, callback, code);
        controller.trackEvent(activity, positionId, title, adSource, ByteStringDecoder.decode(new byte[0], new byte[0]), unitId, code, detail);
    }
}
