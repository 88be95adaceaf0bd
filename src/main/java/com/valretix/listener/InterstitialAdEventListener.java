package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * Events of an ADX native ad: the block id comes first.
 */
public interface InterstitialAdEventListener {

    void onAdShow(String blockId, String platform);

    void onAdClick(String blockId);

    void onAdClose(String blockId);

    void onAdFailed(String blockId, ValretixAdsError error, String msg);

    void onCacheReady(String blockId);
}
