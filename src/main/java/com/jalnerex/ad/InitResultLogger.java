package com.jalnerex.ad;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class InitResultLogger implements IMediationConfigInitListener {
    @Override
    public void onSuccess() {
        System.out.println(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onFailed(int error) {
        System.out.println(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + error);
    }
}
