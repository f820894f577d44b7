/*
 * Holds the app credentials and ad position ids as static strings, built at class load from
 * StringFog.decrypt. GameSdk passes AppId, AppKey and SPLASH_POSITION_ID to the ad SDK.
 */
package com.game.BallBlast;

import com.gameqm.nxld.mi.StringFog;

public class Constans {
    /**
     * Not final, so these values can be reassigned at runtime before GameSdk.initialization reads
     * them.
     */
    public static String AppId = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String AppKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String APP_ID = "";
    public static final String MI_FLOAT_ICON_ID = StringFog.decrypt(new byte[]{}, new byte[]{});



    //小米广告平台配置
    public static String SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});//开屏
    /**
     * These ids are final and fixed at class load, unlike the splash id above.
     */
    public static final String DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static final String DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
}
