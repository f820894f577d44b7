package com.jalnerex.ad;

import java.util.List;
import java.util.Map;

/** Whether a cached or fallback ad is at hand for a position. */
public class AdCacheManager {
    public static class Holder {
        public static AdCacheManager INSTANCE = new AdCacheManager();
    }

    /** True when ads have been cached (AdController.cacheAd). */
    public boolean hasCached(List<Object> cachedAds, String positionId, int type) {
        return cachedAds != null && !cachedAds.isEmpty();
    }

    /** True when a fallback ad is kept for the position. */
    public boolean hasFallback(Map<String, Object> fallbackCache, String positionId, int type) {
        return fallbackCache != null && positionId != null && fallbackCache.containsKey(positionId);
    }
}
