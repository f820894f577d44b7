// Stand-in for the ad network SDK's ad request config (not rebuilt): the request, kept by the ad made from it.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;

    public MMAdConfig(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
