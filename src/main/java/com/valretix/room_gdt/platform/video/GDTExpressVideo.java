/*
 * Adapts the GDT SDK's ExpressRewardVideoAD to BaseVideoPlatform under key "GDT_V2" and type
 * "Video". Each preload creates a new ad object with a ProxyListener and loads it on the UI
 * thread. show checks the ad's validity and either reports a specific failure or shows the ad on
 * the UI thread. Two inherited flags connect show and the listener. show resets isReward, onReward
 * sets it, and onClose passes it to callReward. isCallShow, which preload clears and show sets,
 * decides whether an onError counts as a load failure or a show failure.
 */
package com.valretix.room_gdt.platform.video;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

@IChannel(key = "GDT_V2", type = "Video")
public class GDTExpressVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_GDTExpressVideo";
    private ExpressRewardVideoAD mRewardVideoAD;

    @Override
    public void init(String appId, String appKey, String helpId, String uniqueId, int adType, boolean isDebug, boolean useSandbox) {
        super.init(appId, appKey, helpId, uniqueId, adType, isDebug, useSandbox);
        // Turns off the base class's automatic report for code 4, because onExpose sends report(4)
        // by hand.
        cancelAutoReport(4);
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + getUniqueId());
        // A new instance is built on every preload, replacing any earlier one along with its
        // loaded state.
        mRewardVideoAD = new ExpressRewardVideoAD(getContext(), getThirdPartyBlockId(), new ProxyListener());
        mRewardVideoAD.setVolumeOn(true);
        // Cleared so that an onError during this load is routed to callLoadFailedEvent and not
        // treated as a show failure.
        isCallShow = false;
        // Only loadAD is moved to the UI thread; the object itself is built on the caller's
        // thread.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAD.loadAD();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show: " + getUniqueId());
        // Both flags are reset before the validity check, so an onReward left over from an earlier
        // show cannot carry into this one.
        isReward = false;
        isCallShow = true;
        VideoAdValidity adValidity = mRewardVideoAD.checkValidity();
        // Reported before the validity switch, so code 4100 is sent even when show then fails.
        report(4100);
        // Maps each validity state to its own failure: NONE_CACHE gives 2006, OVERDUE gives 2008
        // and SHOWED gives 2007. VALID, and any other value, goes on to show the ad.
        switch (adValidity) {
            case NONE_CACHE:
                LogUtil.w(TAG, "call show but ad are nor ready");
                callShowFailedEvent(2006, "call show but ad are nor ready");
                break;
            case OVERDUE:
                LogUtil.w(TAG, "ad expired");
                callShowFailedEvent(2008, "ad expired");
                break;
            case SHOWED:
                LogUtil.w(TAG, "already showed. ");
                callShowFailedEvent(2007, "repeated to show ad");
                break;
            case VALID:
            default:
                getContext().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mRewardVideoAD.showAD(null);
                    }
                });
                break;
        }

    }

    @Override
    public String[] requiredPermission() {
        // Asks for no extra runtime permissions.
        return new String[0];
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
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    private class ProxyListener implements ExpressRewardVideoAdListener {

        @Override
        public void onAdLoaded() {
            LogUtil.i(TAG, "onAdLoaded: " + mUniqueKey);
            callAdEvent(2);
        }

        @Override
        public void onClose() {
            LogUtil.d(TAG, "onClose: " + mUniqueKey);
            // The reward result is passed on before the close events 16 and 8193.
            callReward(isReward);
            callAdEvent(16);
            callAdEvent(8193);
        }

        @Override
        public void onExpose() {
            LogUtil.i(TAG, "onExpose: " + mUniqueKey);
            report(4);
        }

        @Override
        public void onReward() {
            LogUtil.i(TAG, "onReward: " + mUniqueKey);
            isReward = true;
        }

        @Override
        public void onClick() {
            LogUtil.i(TAG, "onClick: " + mUniqueKey);
            callAdEvent(8);
        }

        @Override
        public void onShow() {
            callAdEvent(4);
            LogUtil.i(TAG, "onShow: " + mUniqueKey);
        }

        @Override
        public void onError(AdError adError) {
            // Show-time errors go through callShowFailedAndUnlock with 2600, and load errors
            // through callLoadFailedEvent with 1800. In both cases the message is the code, a
            // space and the text.
            if (isCallShow) {
                LogUtil.w(TAG, "show failed : " + mUniqueKey + " reason: " + adError.getErrorCode() + " " + adError.getErrorMsg());
                callShowFailedAndUnlock(2600, adError.getErrorCode() + " " + adError.getErrorMsg());
            } else {
                LogUtil.w(TAG, "load failed : " + mUniqueKey + " reason: " + adError.getErrorCode() + " " + adError.getErrorMsg());
                callLoadFailedEvent(1800, adError.getErrorCode() + " " + adError.getErrorMsg());
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i(TAG, "onVideoComplete: " + mUniqueKey);
        }

        @Override
        public void onVideoCached() {
            LogUtil.i(TAG, "onVideoCached: " + mUniqueKey);
        }
    }

}
