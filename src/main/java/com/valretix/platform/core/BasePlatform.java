package com.valretix.platform.core;

import android.app.Activity;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;

import java.util.HashSet;
import java.util.Set;

/**
 * What every ad source channel shares: the settings of its block, the host that the SDK hands it
 * (its activity and the app's block id) and its events, which go to the SDK's listener.
 */
public abstract class BasePlatform {

    /**
     * Where the SDK takes a channel's events.
     */
    public interface EventListener {
        /**
         * 2 loaded, 4 showing, 8 click, 16 close, 8193 unlock, 4102 splash tick with the time left.
         */
        void onAdEvent(int code, long value);

        void onReward(boolean reward);

        /**
         * A failure on the show side when show is true, else on the load side.
         */
        void onFailed(boolean show, int code, String msg);
    }

    private static final String TAG = "ValretixAds_Report";

    /* the ad source's app id, app key and block id */
    protected String mAppKey;
    protected String mAppSecret;
    protected String mThirdPartyBlockId;
    protected String mUniqueKey;
    /* the app's block id */
    protected String mMediaBlockId;

    /**
     * False while loading and true once show is asked, so a source's error lands on the right side.
     */
    protected boolean isCallShow;

    private Activity mContext;
    private EventListener mListener;
    /* events that the channel reports by hand */
    private final Set<Integer> mManualReports = new HashSet<Integer>();

    /**
     * Hands the channel its activity, the app's block id and where its events go, before init.
     */
    public void setHost(Activity context, String mediaBlockId, EventListener listener) {
        mContext = context;
        mMediaBlockId = mediaBlockId;
        mListener = listener;
    }

    /**
     * Keeps the block's settings and starts the ad source's SDK, if it has one.
     */
    public void init(String appId, String appKey, String helpId, String uniqueId, int adType, boolean isDebug, boolean useSandbox) {
        mAppKey = appId;
        mAppSecret = appKey;
        mThirdPartyBlockId = helpId;
        mUniqueKey = uniqueId;
        IPlatformSDKManager manager = getPlatformSDKManager();
        if (manager != null) {
            manager.init(mContext, appId);
        }
    }

    public void callPreload() {
        isCallShow = false;
        preload();
    }

    public void callShow() {
        isCallShow = true;
        show();
    }

    public abstract void preload();

    public abstract void show();

    public abstract IPlatformSDKManager getPlatformSDKManager();

    public abstract String getPlatformVersion();

    public abstract String getThirdPartyName();

    public boolean isSDKInclude() {
        return true;
    }

    public Activity getContext() {
        return mContext;
    }

    public String getUniqueId() {
        return mUniqueKey;
    }

    public String getThirdPartyBlockId() {
        return mThirdPartyBlockId;
    }

    public String getMediaBlockId() {
        return mMediaBlockId;
    }

    /**
     * The SDK's event report. The report server is not part of this app: the report is logged.
     */
    protected void report(int code) {
        LogUtil.i(TAG, "report " + code + " " + getThirdPartyName() + " " + mMediaBlockId);
    }

    /**
     * From now on callAdEvent(code) does not report code: the channel reports it by hand.
     */
    protected void cancelAutoReport(int code) {
        mManualReports.add(code);
    }

    protected void callAdEvent(int code) {
        callAdEvent(code, 0);
    }

    protected void callAdEvent(int code, long value) {
        if (!mManualReports.contains(code)) {
            report(code);
        }
        mListener.onAdEvent(code, value);
    }

    protected void callReward(boolean reward) {
        mListener.onReward(reward);
    }

    protected void callLoadFailedEvent(int code, String msg) {
        mListener.onFailed(false, code, msg);
    }

    protected void callPreloadFailedEvent(int code, String msg) {
        callLoadFailedEvent(code, msg);
    }

    protected void callShowFailedEvent(int code, String msg) {
        mListener.onFailed(true, code, msg);
    }

    protected void callShowFailedAndUnlock(int code, String msg) {
        callShowFailedEvent(code, msg);
        callAdEvent(8193);
    }
}
