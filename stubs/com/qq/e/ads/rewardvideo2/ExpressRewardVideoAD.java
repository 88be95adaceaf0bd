/*
 * Stand-in for the GDT ad SDK's express reward video (an outside ad service that can't be had
 * here). A load answers on the main looper with a fill that expires after
 * RewardVideoAD.EXPIRY_MS, or with an AdError; a valid ad shows and plays through.
 */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressRewardVideoAD {
    private final String mPosId;
    private final ExpressRewardVideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private boolean mShown;
    private long mExpireTimestamp;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /**
     * The stand-in plays no sound either way.
     */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTAdSdk.check(mPosId);
                if (error != null) {
                    mListener.onError(error);
                    return;
                }
                mLoaded = true;
                mShown = false;
                mExpireTimestamp = SystemClock.elapsedRealtime() + RewardVideoAD.EXPIRY_MS;
                mListener.onAdLoaded();
                mListener.onVideoCached();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        if (!mLoaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        if (mShown) {
            return VideoAdValidity.SHOWED;
        }
        return SystemClock.elapsedRealtime() < mExpireTimestamp ? VideoAdValidity.VALID : VideoAdValidity.OVERDUE;
    }

    public void showAD(Activity activity) {
        mShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onShow();
                mListener.onExpose();
                mListener.onReward();
                mListener.onVideoComplete();
                mListener.onClose();
            }
        });
    }
}
