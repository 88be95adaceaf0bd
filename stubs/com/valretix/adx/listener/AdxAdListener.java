/*
 * Stand-in for the listener of the SDK's ADX ad service client (the ad service can't be had here).
 */
package com.valretix.adx.listener;

import android.app.Activity;

import com.valretix.ValretixAdsError;

public interface AdxAdListener {
    void onAdShow(Activity activity, String blockId);

    void onAdClick(Activity activity, String blockId);

    void onAdClose(Activity activity, String blockId);

    void onAdFailed(Activity activity, String blockId, ValretixAdsError error);

    void onAdReward(Activity activity, String blockId);

    void onAdLoaded(Activity activity, String blockId);

    void onPlayFailed(Activity activity, String adId);
}
