/*
 * Adapts the GDT SDK's RewardVideoAD to BaseVideoPlatform under key "GDT" and type "Video". The
 * first preload creates one RewardVideoAD and one GDTListener, and later preloads reuse them. If
 * the cached ad is unshown and not expired, preload answers at once with a load event and skips
 * the request. show moves to the main thread, and showAd checks hasShown and then expiry before
 * calling the SDK. GDTListener keeps its own isReward flag, which hides the inherited one inside
 * the listener and is reset on every close.
 */
package com.valretix.room_gdt.platform.video;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

@IChannel(key = "GDT", type = "Video")
public class GDTVideo extends BaseVideoPlatform {

    private final static String TAG = "ValretixAds_" + GDTVideo.class.getSimpleName();
    /**
     * Subtracted from the SDK expiry timestamp, so an ad counts as expired 1000 ms early on the
     * elapsedRealtime clock.
     */
    private final static int DELTA = 1000;

    private RewardVideoAD mRewardVideoAD;
    private GDTListener mGDTListener;
    private int mStatusCode = 0;
    private String mOurBlockId = "";


    /**
     * Lets show hand off to the main thread when it is called from another thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload GDT " + getUniqueId());
        // Answers with the load event 2 and skips a new request when a cached ad is still usable.
        if (mRewardVideoAD != null && !mRewardVideoAD.hasShown() && !isExpired()) {
            callAdEvent(2);
            return;
        }
        try {
            // The ad object and listener are created only once; later preloads call loadAD on the
            // same object to refresh it.
            if (mRewardVideoAD == null) {
                mGDTListener = new GDTListener();
                mRewardVideoAD = new RewardVideoAD(getContext(), mThirdPartyBlockId, mGDTListener);
            }
            mRewardVideoAD.loadAD();
        } catch (Throwable throwable) {
            callLoadFailedEvent(1900, throwable.getMessage());
        }
    }

    private boolean isExpired() {
        if (mRewardVideoAD == null) {
            LogUtil.w(TAG, "rewardVideo null");
            // Both callers check for null before this, so this branch only logs.
            return false;
        }
        // For example, with an expiry of 50000 and elapsedRealtime at 49000, 49000 >= 49000 holds,
        // so the ad counts as expired.
        return SystemClock.elapsedRealtime() >= mRewardVideoAD.getExpireTimestamp() - DELTA;
    }

    @Override
    public void show() {
        if (mRewardVideoAD == null) {
            LogUtil.w(TAG, "call show() but not ready");
            callShowFailedAndUnlock(2006, "call show but ad are nor ready");
            return;
        }
        // Runs at once on the main thread; otherwise it posts to mMainHandler, so showAd always
        // runs on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
        }
    }

    private void showAd() {
        // The repeat check runs before the expiry check, so an ad that was shown and has also
        // expired reports 2007, not 2008.
        if (mRewardVideoAD.hasShown()) {
            LogUtil.w(TAG, "once load but show again.");
            callShowFailedAndUnlock(2007, "repeated to show ad");
            return;
        }
        if (isExpired()) {
            LogUtil.w(TAG, "Expired ad");
            callShowFailedAndUnlock(2008, "ad expired");
            return;
        }
        try {
            mRewardVideoAD.showAD();
            // Unlike the express variant, 4100 is reported only after showAD returns without
            // throwing.
            report(4100);
        } catch (Throwable e) {
            LogUtil.w(TAG, "Unknown error: " + e);
            // A Throwable from showAD is reported as show failure 2700.
            callShowFailedAndUnlock(2700, e.getMessage());
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "4.310.1180";
    }

    @Override
    public String getThirdPartyName() {
        return "GDT";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    private class GDTListener implements RewardVideoADListener {

        private boolean isReward;

        GDTListener() {
            isReward = false;
        }

        @Override
        public void onADLoad() {
            LogUtil.d(TAG, "onADLoad, the cache is not complete yet");
            // Fires the load event before the video is cached; onVideoCached only logs.
            callAdEvent(2);
        }

        @Override
        public void onVideoCached() {
            LogUtil.d(TAG, "onVideoCached");
        }

        @Override
        public void onADShow() {
            LogUtil.d(TAG, "onAdShow");
        }

        @Override
        public void onADExpose() {
            // Exposure fires event 4 and then event 8193.
            callAdEvent(4);
            callAdEvent(8193);
        }

        @Override
        public void onReward() {
            LogUtil.d(TAG, "onReward()");
            isReward = true;
        }

        @Override
        public void onADClick() {
            callAdEvent(8);
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            // Passes the reward result on, fires the close event 16, and then clears the flag so
            // the next show starts with no reward.
            callReward(isReward);
            callAdEvent(16);
            isReward = false;
        }

        @Override
        public void onError(AdError error) {
            if (isCallShow) {
                LogUtil.w(TAG, "SHOW ERROR->" + error.getErrorCode() + " " + error.getErrorMsg());
                // The code and message are joined with no space, so code 123 with text "abc" gives
                // "123abc".
                callShowFailedAndUnlock(2600, error.getErrorCode() + error.getErrorMsg());
            } else {
                LogUtil.w(TAG, "LOAD ERROR->" + error.getErrorCode() + " " + error.getErrorMsg());
                callLoadFailedEvent(1800, error.getErrorCode() + error.getErrorMsg());
            }
        }
    }
}
