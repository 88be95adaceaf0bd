/*
 * Adapts a shared ADX video SDK instance to the BaseVideoPlatform contract. preload creates and
 * initializes the SDK with an inner listener the first time, then requests an ad. show reports and
 * passes the third-party block id to that SDK. The listener turns SDK callbacks into the base
 * class's ad, reward and failure events. The only state shared between callbacks is the reward
 * flag, which onAdReward sets and onAdClose reports and clears, so preload has to run before show.
 */
package com.valretix.room_valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adx.listener.AdxAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_valretix.MGSDKManagerStub;
import com.valretix.room_valretix.adx.AdxAdVideoSDK;

/**
 * Mobgi内部SDK视频广告源
 */
@IChannel(key = ValretixVideo.NAME, type = "Video")
public class ValretixVideo extends BaseVideoPlatform implements IUIDisplay, IUIDestroy {
    private static final String TAG = "ValretixAds_ValretixVideo";

    public static final String NAME = "Valretix";

    public static final String CLASS_NAME = "com.valretix.platform.video.ValretixVideo";

    public static final String VERSION = "6.0.4.0";

    /**
     * Never reassigned in this class, so getStatusCode always returns 0.
     */
    private int mStatusCode = 0;

    private AdxAdVideoSDK mAdVideoSDK;

    private AdxListenerImpl mAdListenerImpl;

    /**
     * Holds whether the ad that is currently playing earned a reward; it is consumed when that ad
     * closes.
     */
    private boolean isReward = false;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "ValretixVideo preload: appKey=" + mMediaBlockId);
        // Initialization happens only once; later preloads reuse the same SDK and listener and
        // just request another ad.
        if (mAdVideoSDK == null) {
            mAdVideoSDK = AdxAdVideoSDK.getInstance();
            mAdListenerImpl = new AdxListenerImpl();
            mAdVideoSDK.init(getContext(), mAppKey, mAdListenerImpl);
        }
        mAdVideoSDK.loadAd();
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "ValretixVideo show: " + mMediaBlockId);
        // Code 4100 is reported before control passes to the SDK's own show.
        report(4100);
        mAdVideoSDK.show(getContext(), mThirdPartyBlockId);
    }

    @Override
    public String[] requiredPermission() {
        // An empty array means this platform asks for no runtime permissions.
        return new String[0];
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MGSDKManagerStub();
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The guard covers a destroy that arrives before any preload created the SDK.
        if (mAdVideoSDK != null) {
            mAdVideoSDK.onDestroy();
        }
    }

    private class AdxListenerImpl implements AdxAdListener {

        @Override
        public void onAdShow(Activity activity, String blockId) {
            LogUtil.d(TAG, "onAdShow");
            callAdEvent(4);
        }

        @Override
        public void onAdClick(Activity activity, String blockId) {
            LogUtil.d(TAG, "onAdClick");
            callAdEvent(8);

        }

        @Override
        public void onAdClose(Activity activity, String blockId) {
            LogUtil.d(TAG, "onAdClose isReward-->" + isReward);
            // The reward result goes out before close codes 16 and 8193, and is then reset so the
            // next ad starts unrewarded. For example, a reward followed by a close gives
            // callReward(true), while a close with no reward gives callReward(false).
            callReward(isReward);
            callAdEvent(16);
            callAdEvent(8193);
            isReward = false;
        }

        @Override
        public void onAdFailed(Activity activity, String blockId, ValretixAdsError error) {
            LogUtil.d(TAG, "onAdFailed");
            // The SDK error's toString becomes the failure message under code 1800.
            callLoadFailedEvent(1800, error.toString());
        }

        @Override
        public void onAdReward(Activity activity, String blockId) {
            LogUtil.d(TAG, "onAdReward");
            isReward = true;

        }

        @Override
        public void onAdLoaded(Activity activity, String blockId) {
            boolean cacheReady = mAdVideoSDK.getCacheReady();
            LogUtil.d(TAG, "onAdLoaded getCacheReady -->" + cacheReady);
            // Event 2 is raised only when the SDK reports a ready cache, so a load callback
            // without a cached ad signals nothing.
            if (mAdVideoSDK != null && cacheReady) {
                callAdEvent(2);
            }

        }

        @Override
        public void onPlayFailed(Activity activity, String adId) {
            LogUtil.d(TAG, "onPlayFailed");
            // Playback failures are reported with code 2600 and a fixed message, because the
            // callback carries no error.
            callShowFailedAndUnlock(2600, "unknown error on show");

        }
    }
}
