// Stand-in for the ad network SDK's template ad (not rebuilt): shows a text that names its position.
package com.xiaomi.ad.mediation.template;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public final MMAdConfig config;
    private TemplateAdInteractionListener listener;
    private TextView view;
    public boolean destroyed;

    public MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    /** Attaches the ad's view to the container and tells the listener it was shown. */
    public void showAd(ViewGroup container, TemplateAdInteractionListener listener) {
        this.listener = listener;
        view = new TextView(container.getContext());
        view.setText("Stand-in template ad " + config.adPositionId);
        container.addView(view);
        Log.i("MMTemplateAd", "shown " + config.adPositionId);
        listener.onAdShow();
    }

    public void destroy() {
        Log.i("MMTemplateAd", "destroy " + config.adPositionId);
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** The listener given to showAd: the host's part calls it for clicks and dismissals. */
    public TemplateAdInteractionListener getInteractionListener() {
        return listener;
    }
}
