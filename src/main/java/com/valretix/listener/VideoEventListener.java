package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * Events of a native video as the renderer plays it: the block id comes first.
 */
public interface VideoEventListener {

    void onVideoStarted(String blockId, String platform);

    void onVideoFinished(String blockId);

    void onVideoClicked(String blockId);

    void onUnlockPlatform(int code);

    void onAdLoaded(String blockId);

    void onReward(String blockId, boolean reward);

    void onAdLoadFailed(String blockId, ValretixAdsError error, String msg);

    void onPlayFailed(String blockId);
}
