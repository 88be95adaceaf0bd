/*
 * Keeps one shared, thread-safe map of the native ads that were loaded, keyed by platform and
 * block id; a put replaces any earlier ad of the same pair.
 */
package com.valretix.adutil;

import com.valretix.adutil.parser.NativeAdBeanPro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The native ads that the ADX has loaded, by block id and platform.
 */
public class NativeCacheManager {
    private static final NativeCacheManager INSTANCE = new NativeCacheManager();

    private final Map<String, NativeAdBeanPro> mCache = new ConcurrentHashMap<String, NativeAdBeanPro>();

    public static NativeCacheManager getInstance() {
        return INSTANCE;
    }

    public void putNativeCache(String blockId, String platform, NativeAdBeanPro bean) {
        // The key is platform + "/" + blockId, for example "GDT/b1". A null bean throws
        // NullPointerException, since ConcurrentHashMap takes no null values.
        mCache.put(platform + "/" + blockId, bean);
    }

    public NativeAdBeanPro getNativeCache(String blockId, String platform) {
        return mCache.get(platform + "/" + blockId);
    }
}
