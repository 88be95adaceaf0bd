/*
 * Adapts the GDT SDK's splash ad to the BaseSplashPlatform contract and registers it through
 * @IChannel under key "GDT" and type "Splash". The work is split into two steps: preload builds a
 * SplashAD and only fetches it, and show later draws that same object into mAdContainer. Both
 * steps are posted to mUIHandler, so they run on the main thread in the order they were called.
 * show therefore needs preload to have been called first, because it uses mGDTSplashAD. The SDK
 * calls back into adListener, which turns each callback into a base-class event or report.
 */
package com.valretix.room_gdt.platform.splash;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

@IChannel(key = "GDT", type = "Splash")
public class GDTSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_GDTSplash";

    private SplashAD mGDTSplashAD;
    /**
     * Nothing shown here changes this from 0, and getStatusCode returns it whatever unitId is
     * passed.
     */
    private int mStatusCode = 0;

    /**
     * Passed as the last argument to both SplashAD constructors in preload.
     */
    private static final int DELAY_TIMEOUT = 4000;

    /**
     * Bound to the main looper, so the SDK calls and view changes below run on the UI thread
     * whichever thread calls in.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(String appId, String appKey, String helpId, String uniqueId, int adType, boolean isDebug, boolean useSandbox) {
        super.init(appId, appKey, helpId, uniqueId, adType, isDebug, useSandbox);
        // Turns off the base class's automatic report for code 2, because onADPresent sends
        // report(2) itself when the ad is actually on screen.
        cancelAutoReport(2);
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
    public int getStatusCode(String unitId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void setSkipView(final View skipView) {
        super.setSkipView(skipView);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // A GONE skip view becomes INVISIBLE, so it takes part in layout but stays hidden
                // until onADPresent makes it VISIBLE. A view that is already VISIBLE or INVISIBLE
                // is left unchanged.
                if (skipView != null) {
                    if (skipView.getVisibility() == View.GONE) {
                        skipView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void preload() {
        Log.d(TAG, "preload: " + mUniqueKey);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the caller's skip view when one was set through setSkipView; otherwise it
                // uses the constructor that takes no skip view.
                if (mSkipView != null) {
                    mGDTSplashAD = new SplashAD(getContext(), mSkipView, mThirdPartyBlockId, adListener, DELAY_TIMEOUT);
                } else {
                    mGDTSplashAD = new SplashAD(getContext(), mThirdPartyBlockId, adListener, DELAY_TIMEOUT);
                }

                // Only fetches the ad without showing it; display waits until show calls showAd.
                mGDTSplashAD.fetchAdOnly();
            }
        });

    }

    @Override
    public void show() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The ad is drawn into the base class's mAdContainer, and code 4100 is reported
                // right after the call returns.
                mGDTSplashAD.showAd(mAdContainer);
                report(4100);
            }
        });

    }

    @Override
    public void reportCloseSplashAd() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * One listener instance is passed to every SplashAD that preload creates, so all SDK callbacks
     * come through here.
     */
    private SplashADListener adListener = new SplashADListener() {

        @Override
        public void onADDismissed() {
            LogUtil.d(TAG, "onADDismissed");
            callAdEvent(16);
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtil.d(TAG, "onNoAD: " + error.getErrorCode() + "   " + error.getErrorMsg());
            // The inherited isCallShow flag picks the path: a show failure with 2600, or a load
            // failure with 1800. The message joins code and text with a space, so code 123 with
            // text "abc" gives "123 abc".
            if (isCallShow) {
                callShowFailedEvent(2600, error.getErrorCode() + " " + error.getErrorMsg());
            } else {
                callLoadFailedEvent(1800, error.getErrorCode() + " " + error.getErrorMsg());
            }
        }

        @Override
        public void onADPresent() {
            LogUtil.d(TAG, "onADPresent");
            // Reveals the skip view that setSkipView kept INVISIBLE, now that the ad is on screen.
            if (mSkipView != null) {
                mSkipView.setVisibility(View.VISIBLE);
            }
            report(2);
            callAdEvent(4);
        }

        @Override
        public void onADClicked() {
            LogUtil.d(TAG, "onADClicked");
            callAdEvent(8);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            LogUtil.v(TAG, "onADTick: " + millisUntilFinished);
            // Forwards the remaining countdown value with event 4102 on every tick.
            callAdEvent(4102, millisUntilFinished);
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "GDT splash ad on exposure.");
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // The expiry timestamp is only logged here and is not stored.
            Log.d(TAG, "onADLoaded: " + expireTimestamp);
            callAdEvent(2);
        }
    };

}
