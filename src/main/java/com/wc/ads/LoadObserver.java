package com.wc.ads;

/** What one interstitial load was heard to give: ready, then the ad's position, source, unit and eCPM. */
public class LoadObserver {
    public boolean ready;
    public String positionId;
    public String adSource;
    public String unitId;
    public int ecpm;
    public boolean cached;

    public void onReady() {
        ready = true;
    }

    public void onAdLoaded(String positionId, String adSource, String unitId, int ecpm, boolean cached) {
        this.positionId = positionId;
        this.adSource = adSource;
        this.unitId = unitId;
        this.ecpm = ecpm;
        this.cached = cached;
    }
}
