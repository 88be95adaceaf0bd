/*
 * Links an ad SDK to Unity through static methods that take an int ad type, the ordinal of
 * YMAdType; only the Reward type does anything, the others are accepted and ignored. The expected
 * order is Init (receiver object name and reward type), ObtainAd with type 1 to create the video
 * ad and register its callback, then LoadAd, ShowAd and finally ReleaseAd. Each SDK callback is
 * turned into a JSON string and sent with UnitySendMessage to the OnAdResult method of the object
 * named at Init. The three static fields gameObjectName, rewardAdType and mVideoAd are the only
 * state and are shared by every call.
 */
package com.valrono.mini.ymsdk;

import android.util.Log;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与Unity交互的类
 * 通过Unity的UnityPlayer.UnitySendMessage来回调
 */
public class YMSDKPluginUtil {

    // unity3d接收消息的对象的名字
    private static String gameObjectName = "";

    private static final String TAG = "YMSDKPluginUtil";

    /**
     * Every message goes to this one method; ResultType tells the receiver which event it is,
     * using the RET_AD_* codes.
     */
    private static final String CALLBACK_NAME = "OnAdResult";
    private static final String KEY_ADID = "AdID";
    private static final String KEY_ADTYPE = "AdType";
    private static final String KEY_RESULT_TYPE = "ResultType";
    private static final String KEY_ISREWARD = "IsReward";
    private static final String KEY_ERROR_CODE = "ErrorCode";
    private static final String KEY_ERROR_MSG = "ErrorMsg";

    /**
     * 设置unity中接收回调的对象名
     */
    public static void Init(String unityCallbackObjName){
        gameObjectName = unityCallbackObjName;
        // Init must run before any ad callback, or AdType is sent as the int default 0 instead of
        // Reward's ordinal 1.
        rewardAdType = YMConstants.YMAdType.Reward.ordinal();
    }

    //激励视频的广告类型
    private static int rewardAdType;
    //激励视频广告
    private static MGVideoAd mVideoAd;

    /**
     * 各中广告回调的函数，直接回调到unity3d中
     */
    //播放
    private static void OnAdPlay() {
        Log.d(TAG, "OnAdPlay: ");
        try {
            JSONObject jsonObject = new JSONObject();
            // Sample payload: {"ResultType":"1","AdID":<block id>,"AdType":1}; ResultType is a
            // string code while AdType is a number.
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_PLAY);
            // AdID is read from whatever mVideoAd holds when the callback fires; it is not
            // captured per ad.
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //点击
    private static void OnAdClick() {
        Log.d(TAG, "OnAdClick: ");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_CLICK);
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //关闭
    private static void OnAdClose() {
        Log.d(TAG, "OnAdClose: ");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_CLOSE);
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //奖励
    private static void OnAdReward(boolean rewarded) {
        Log.d(TAG, "OnAdReward, ret => " + rewarded);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_REWARD);
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            // IsReward passes on the SDK's flag as is, so a false value still arrives with
            // ResultType "4".
            jsonObject.put(KEY_ISREWARD, rewarded);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //加载完成
    private static void OnAdLoaded() {
        Log.d(TAG, "OnAdLoaded: ");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_LOADED);
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //加载失败
    private static void OnAdLoadedFailed(int code, String msg) {
        String logMsg = "errorCode=" + code + " msg=" + msg;
        Log.e(TAG, "OnAdLoadedFailed: " + logMsg);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_LOAD_FAIL);
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            // Code and message are forwarded unchanged; a null msg leaves ErrorMsg out, since
            // JSONObject.put with a null value removes the key.
            jsonObject.put(KEY_ERROR_CODE, code);
            jsonObject.put(KEY_ERROR_MSG, msg);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    //播放失败
    private static void OnAdPlayFailed(int code, String msg) {
        String logMsg = "errorCode=" + code + " msg=" + msg;
        Log.e(TAG, "OnAdPlayFailed: " + logMsg);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_RESULT_TYPE, YMConstants.RET_AD_PLAY_FAIL);
            // Load failures and play failures share this payload layout and differ only in
            // ResultType, "6" versus "7".
            jsonObject.put(KEY_ADID, mVideoAd.getBlockId());
            jsonObject.put(KEY_ADTYPE, rewardAdType);
            jsonObject.put(KEY_ERROR_CODE, code);
            jsonObject.put(KEY_ERROR_MSG, msg);
            UnityPlayer.UnitySendMessage(gameObjectName, CALLBACK_NAME, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   /**
     * 激励视频广告调用接口
     */
    private static void ObtainVideoAd(String blockId){
        // Each callback method only forwards to the matching static sender above. The returned ad
        // replaces the previous mVideoAd and is the object that LoadAd, ShowAd and ReleaseAd later
        // act on.
        mVideoAd = MGAds.creator().videoObtain(UnityPlayer.currentActivity, blockId, new MGVideoAd.VideoCallback() {
            @Override
            public void onPlay() {
                OnAdPlay();
            }

            @Override
            public void onClick() {
                OnAdClick();
            }

            @Override
            public void onClose() {
                OnAdClose();
            }

            @Override
            public void onReward(boolean ret) {
                OnAdReward(ret);
            }

            @Override
            public void onLoaded() {
                OnAdLoaded();
            }

            @Override
            public void onLoadedFailed(int code, String msg) {
                OnAdLoadedFailed(code, msg);
            }

            @Override
            public void onPlayFailed(int code, String msg) {
                OnAdPlayFailed(code, msg);
            }
        });
    }

    /**
     * 创建广告对象
     * @param adType 广告类型，YMConstants.YMAdType
     * @param blockId 广告位ID
     */
    public static void ObtainAd(int adType, String blockId) {
        // adType is an ordinal: 0 Splash, 1 Reward, 2 Interstitial, 3 Banner, 4 FixedNative, 5
        // ExpressNative, 6 Feed. Any value outside 0..6 throws ArrayIndexOutOfBoundsException
        // here, before the switch. For example ObtainAd(1, id) reaches ObtainVideoAd(id).
        YMConstants.YMAdType ymAdType = YMConstants.YMAdType.values()[adType];
        switch (ymAdType) {
            // Every constant has its own case, so default cannot be reached; only Reward does any
            // work.
            case Splash:
                break;
            case Reward:
                ObtainVideoAd(blockId);
                break;
            case Interstitial:
                break;
            case Banner:
                break;
            case FixedNative:
                break;
            case ExpressNative:
                break;
            case Feed:
                break;
            default:
                break;
        }
    }

    /**
     * 加载广告
     * @param adType 广告类型，YMConstants.YMAdType
     */
    public static void LoadAd(int adType) {
        YMConstants.YMAdType ymAdType = YMConstants.YMAdType.values()[adType];
        switch (ymAdType) {
            case Splash:
                break;
            case Reward:
                // ObtainAd with type Reward must have run first so that mVideoAd is set. The load
                // result comes back through the onLoaded or onLoadedFailed callback, not through a
                // return value.
                mVideoAd.load();
                break;
            case Interstitial:
                break;
            case Banner:
                break;
            case FixedNative:
                break;
            case ExpressNative:
                break;
            case Feed:
                break;
            default:
                break;
        }
    }

    /**
     * 显示广告
     * @param adType 广告类型，YMConstants.YMAdType
     */
    public static void ShowAd(int adType) {
        YMConstants.YMAdType ymAdType = YMConstants.YMAdType.values()[adType];
        switch (ymAdType) {
            case Splash:
                break;
            case Reward:
                // If the SDK reports the ad is not ready, nothing is shown and no message is sent
                // to Unity.
                if (mVideoAd.isValid()){
                    mVideoAd.show();
                }
                break;
            case Interstitial:
                break;
            case Banner:
                break;
            case FixedNative:
                break;
            case ExpressNative:
                break;
            case Feed:
                break;
            default:
                break;
        }
    }

    /**
     * 释放广告
     * @param adType 广告类型，YMConstants.YMAdType
     */
    public static void ReleaseAd(int adType) {
        YMConstants.YMAdType ymAdType = YMConstants.YMAdType.values()[adType];
        switch (ymAdType) {
            case Splash:
                break;
            case Reward:
                // The null check lets ReleaseAd run before ObtainAd; mVideoAd still holds its
                // reference after release.
                if (null != mVideoAd) {
                    mVideoAd.release();
                }
                break;
            case Interstitial:
                break;
            case Banner:
                break;
            case FixedNative:
                break;
            case ExpressNative:
                break;
            case Feed:
                break;
            default:
                break;
        }
    }
}
