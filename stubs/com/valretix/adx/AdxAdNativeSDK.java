/*
 * Stand-in for the SDK's ADX native ad service client (the ad service can't be had here). A load
 * answers on the main looper: unless the app key is empty, it puts a plain native ad into
 * NativeCacheManager under its block id and the platform "Valretix".
 */
package com.valretix.adx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.commom.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

import java.util.Collections;

public class AdxAdNativeSDK {
    private static final String TAG = "AdxAdNativeSDK";

    private String mAppKey;
    private String mBlockId;
    private InterstitialAdEventListener mListener;

    public void init(Activity activity, String appKey, String blockId, InterstitialAdEventListener listener) {
        mAppKey = appKey;
        mBlockId = blockId;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAppKey)) {
                    mListener.onAdFailed(mBlockId, new ValretixAdsError(1001, "empty app key"), "empty app key");
                    return;
                }
                NativeAdBeanPro bean = new NativeAdBeanPro();
                bean.title = "Valretix";
                bean.desc = "native video ad";
                bean.iconUrl = "";
                bean.imageUrl = Collections.singletonList("");
                bean.score = 5;
                bean.actionText = "Play";
                NativeCacheManager.getInstance().putNativeCache(mBlockId, "Valretix", bean);
                mListener.onCacheReady(mBlockId);
            }
        });
    }

    public void onAdClick(Activity activity, NativeAdBeanPro bean) {
        LogUtil.d(TAG, "click on " + bean.title + " of " + mBlockId);
    }
}
