package com.valretix.openapi;

import android.app.Activity;

/**
 * Where the app obtains its ads.
 */
public class MGAds {
    private static final MGAds CREATOR = new MGAds();

    public static MGAds creator() {
        return CREATOR;
    }

    /**
     * A reward video ad of the app's block, shown in activity, that answers to callback.
     */
    public MGVideoAd videoObtain(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
        return new MGVideoAd(activity, blockId, callback);
    }
}
