// Stand-in for the ad network SDK's init listener (not rebuilt).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int error);
}
