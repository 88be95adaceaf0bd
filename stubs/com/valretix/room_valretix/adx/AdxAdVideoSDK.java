/*
 * Stand-in for the SDK's ADX video ad service client (the ad service can't be had here). It answers
 * on the main looper: a load fills unless the app key is empty, a show plays the loaded ad through
 * or fails when none is loaded.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adx.listener.AdxAdListener;

public class AdxAdVideoSDK {
    private static final AdxAdVideoSDK INSTANCE = new AdxAdVideoSDK();

    private Activity mActivity;
    private String mAppKey;
    private AdxAdListener mListener;
    private boolean mCacheReady;

    public static AdxAdVideoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, AdxAdListener listener) {
        mActivity = activity;
        mAppKey = appKey;
        mListener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAppKey)) {
                    mListener.onAdFailed(mActivity, "", new ValretixAdsError(1001, "empty app key"));
                    return;
                }
                mCacheReady = true;
                mListener.onAdLoaded(mActivity, "");
            }
        });
    }

    public boolean getCacheReady() {
        return mCacheReady;
    }

    public void show(final Activity activity, final String blockId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mCacheReady) {
                    mListener.onPlayFailed(activity, blockId);
                    return;
                }
                mCacheReady = false;
                mListener.onAdShow(activity, blockId);
                mListener.onAdReward(activity, blockId);
                mListener.onAdClose(activity, blockId);
            }
        });
    }

    /**
     * Drops the loaded ad.
     */
    public void onDestroy() {
        mCacheReady = false;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
