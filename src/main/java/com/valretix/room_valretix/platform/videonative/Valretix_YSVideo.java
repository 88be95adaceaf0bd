/*
 * Serves a native video ad that is drawn from a downloadable HTML template. preload parses the
 * template settings from mAppSecret, starts a native ADX ad load, and at the same time makes sure
 * the template archive is on disk. The isHtmlReady and isAdReady flags record which half is
 * ready, and whichever half finishes second raises event 2. When the ad half arrives, its cached
 * bean is copied into mNativeAdBean along with the score and action text. show packs these with
 * the template path into a NativeCustomBean for VideoNativeManager, whose listener maps playback
 * callbacks to events, so show depends on an earlier successful preload.
 */
package com.valretix.room_valretix.platform.videonative;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@IChannel(key = Valretix_YSVideo.NAME, type = "Video")
public class Valretix_YSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_Valretix_YSVideo";

    public static final String NAME = "Valretix_YS";

    public static final String CLASS_NAME = "com.valretix.platform.videonative.Valretix_YSVideo";

    public static final String VERSION = "6.0.4.0";

    /**
     * Read from the "time" key of mAppSecret and passed unchanged into the custom bean at show.
     */
    private String mTime = "";

    /**
     * Read from the "htmlUrl" key; it decides both the download source and the local file names.
     */
    private String mHtmlUrl = "";

    /**
     * Built with getFileNameByUrl, unlike the getFileAllNameByUrl name used for the downloaded
     * archive; this is the path show hands over.
     */
    private String mHtmlPath = "";

    private String mScore = "";

    private String mAction = "";

    // html模板与广告素材都就绪后才回调加载完成
    private boolean isHtmlReady = false;

    /**
     * Set when the native ad cache is ready. It is cleared together with isHtmlReady after a video
     * finishes, so the next load waits for both halves again.
     */
    private boolean isAdReady = false;

    private AdxAdNativeSDK mAdxAdNativeSDK;

    private NativeAdBeanPro mNativeAdBeanPro;

    private NativeAdBean mNativeAdBean;

    /**
     * 0 before any load, 1 once preload starts, 2 when both the template and the cache are ready,
     * and 3 when a video starts.
     */
    private int mStatusCode = 0;

    /**
     * Reset by both preload and show, and set only by the playback listener's onReward.
     */
    boolean isReward = false;

    @Override
    public int getStatusCode() {
        LogUtil.i(TAG, "Valretix_YS getStatusCode: " + mStatusCode);
        return mStatusCode;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        // No platform SDK manager is supplied for this source.
        return null;
    }

    @Override
    public void preload() {
        isReward = false;
        mStatusCode = 1;
        LogUtil.i(TAG, "Valretix_YS preload: " + getMediaBlockId());
        try {
            // mAppSecret must be JSON with "time" and "htmlUrl" keys. A null or non-JSON value or a
            // missing key throws here, is reported as 4003, and stops preload before any ad load
            // or download begins.
            JSONObject jsonObject = new JSONObject(mAppSecret);
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            callPreloadFailedEvent(4003, "third party appSecret is null");
            return;
        }

        // Created once. This listener only logs show, click, close and failure, because the
        // playback events come from the listener given in show.
        if (mAdxAdNativeSDK == null) {
            mAdxAdNativeSDK = new AdxAdNativeSDK();
            mAdxAdNativeSDK.init(getContext(), mAppKey, mThirdPartyBlockId, new InterstitialAdEventListener() {

                @Override
                public void onAdShow(String blockId, String platform) {
                    LogUtil.d(TAG, "onAdShow");


                }

                @Override
                public void onAdClick(String blockId) {
                    LogUtil.d(TAG, "onAdClick");


                }

                @Override
                public void onAdClose(String blockId) {
                    LogUtil.d(TAG, "onAdClose");


                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError error, String msg) {
                    LogUtil.d(TAG, "onAdFailed:" + msg);


                }

                @Override
                public void onCacheReady(String blockId) {
                    LogUtil.d(TAG, "onCacheReady");
                    isAdReady = true;
                    // If the template is already present, the ad half is the second one to finish,
                    // so status becomes 2 and event 2 fires here; otherwise the template path
                    // fires event 2 later.
                    if (isHtmlReady) {
                        mStatusCode = 2;
                        callAdEvent(2);
                    }
                    // The cached bean is looked up by media block id under a fixed platform key.
                    mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(mMediaBlockId, "Valretix");
                    if (mNativeAdBean==null){
                        mNativeAdBean = new NativeAdBean();
                    }
                    mNativeAdBean.platformName = NAME;
                    mNativeAdBean.desc = mNativeAdBeanPro.desc;
                    mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl;
                    // Only the first image URL of the cached list is kept.
                    mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0);
                    mNativeAdBean.title = mNativeAdBeanPro.title;
                    mScore = String.valueOf(mNativeAdBeanPro.score);
                    mAction = mNativeAdBeanPro.actionText;

                }
            });
        }

        // Runs on every preload, including ones that reuse an existing SDK instance.
        mAdxAdNativeSDK.loadAd();


        File file = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl));
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        // The archive name checked here is the same target the download below writes to, so a
        // completed download is reused by later preloads.
        if (file.exists()) {
            isHtmlReady = true;
            // When the archive is already present it is gunzipped again on each preload.
            IdsUtil.gunzip(mHtmlUrl);
            if (isAdReady) {
                mStatusCode = 2;
                callAdEvent(2);
            }

        } else {
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl), new DownloadListener() {
                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onDownloadCompleted() {
                    LogUtil.d(TAG, "onDownloadCompleted");
                    isHtmlReady = true;
                    IdsUtil.gunzip(mHtmlUrl);
                    if (isAdReady) {
                        mStatusCode = 2;
                        callAdEvent(2);
                    }

                }

                @Override
                public void onDownloadProcess(double progress, long downloaded) {

                }

                @Override
                public void onDownloadFailed(String failReason) {
                    LogUtil.d(TAG, "onDownloadFailed: " + failReason);
                    // A template download failure is reported as load failure 1800 and leaves the
                    // isAdReady flag untouched.
                    callLoadFailedEvent(1800, failReason);

                }
            });
        }


    }

    @Override
    public void show() {
        // Clears any reward left from an earlier show before this playback begins.
        isReward = false;
        LogUtil.i(TAG, "Valretix_YS show: " + mMediaBlockId);
        // The media block id is stamped into the bean so the custom bean carries the caller's
        // block.
        mNativeAdBean.ourBlockId = mMediaBlockId;
        report(4100);
        NativeCustomBean customBean = new NativeCustomBean(mMediaBlockId, mNativeAdBean, mHtmlPath, mTime, mScore, mAction);
        VideoNativeManager.getInstance().showAd(getContext(), customBean, new VideoEventListener() {
            @Override
            public void onVideoStarted(String blockId, String platform) {
                LogUtil.d(TAG, "onVideoStarted");
                // Playback start moves status to 3 and reports 4100 a second time, followed by 4.
                mStatusCode = 3;
                report(4100);
                report(4);
            }

            @Override
            public void onVideoFinished(String blockId) {
                LogUtil.d(TAG, "onVideoFinished:" + isReward);
                // Clearing both halves means another show needs a fresh preload that brings both
                // the template and the ad back. The reward result is reported before code 16.
                isAdReady = false;
                isHtmlReady = false;
                callReward(isReward);
                callAdEvent(16);
            }

            @Override
            public void onVideoClicked(String blockId) {
                LogUtil.d(TAG, "onVideoClicked");
                Activity activity = VideoNativeManager.getInstance().getActivity();
                // The click is forwarded to the SDK only while a live, non-finishing activity
                // exists, but event 8 is raised in every case.
                if (mAdxAdNativeSDK != null && activity != null && !activity.isFinishing()) {
                    mAdxAdNativeSDK.onAdClick(activity, mNativeAdBeanPro);
                }
                callAdEvent(8);
            }

            @Override
            public void onUnlockPlatform(int code) {

            }

            @Override
            public void onAdLoaded(String blockId) {

            }

            @Override
            public void onReward(String blockId, boolean reward) {
                LogUtil.d(TAG, "onVideoFinished:" + reward);
                isReward = reward;
            }

            @Override
            public void onAdLoadFailed(String blockId, ValretixAdsError error, String msg) {

            }

            @Override
            public void onPlayFailed(String blockId) {
                LogUtil.d(TAG, "onPlayFailed");
                // The code 2600 play failure is reported through callShowFailedEvent.
                callShowFailedEvent(2600, "unknown why play failed");
            }


        });
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }

}
