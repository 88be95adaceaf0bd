/*
 * Stand-in for the GDT ad SDK's splash (an outside ad service that can't be had here). A fetch
 * answers on the main looper with a fill or an AdError; a show of a filled ad puts a plain coloured
 * view into the container, ticks each second for SHOW_MS and then dismisses.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MS = 3000;

    private final Context mContext;
    private final String mPosId;
    private final SplashADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, null, posId, listener, fetchDelay);
    }

    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAdOnly() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTAdSdk.check(mPosId);
                if (error != null) {
                    mListener.onNoAD(error);
                    return;
                }
                mLoaded = true;
                mListener.onADLoaded(SystemClock.elapsedRealtime() + RewardVideoAD.EXPIRY_MS);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An ad that did not fill has told onNoAD already.
                if (!mLoaded) {
                    return;
                }
                View ad = new View(mContext);
                ad.setBackgroundColor(Color.rgb(255, 140, 0));
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onADPresent();
                mListener.onADExposure();
                tick(container, ad, SHOW_MS);
            }
        });
    }

    private void tick(final ViewGroup container, final View ad, final long left) {
        if (left <= 0) {
            container.removeView(ad);
            mListener.onADDismissed();
            return;
        }
        mListener.onADTick(left);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(container, ad, left - 1000);
            }
        }, 1000);
    }
}
