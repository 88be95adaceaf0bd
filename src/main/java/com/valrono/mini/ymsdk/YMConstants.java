package com.valrono.mini.ymsdk;

/**
 * 常量类
 */
public class YMConstants {
    /* VALRETIX APPKEY */
    public static final String APP_KEY = "YOUR_VALRETIX_APP_KEY";

    /* 广告类型 */
    public enum YMAdType{
        /**
         * Unity passes these as ints by ordinal: Splash=0, Reward=1 up to Feed=6. Reordering or
         * inserting changes what every caller's number means.
         */
        Splash,             //开屏
        Reward,             //激励视频
        Interstitial,       //插屏
        Banner,             //Banner
        FixedNative,        //固定样式原生
        ExpressNative,      //自渲染原生
        Feed                //信息流
    }

    /* 回调信息类型 */
    public static final String RET_AD_PLAY = "1";           //广告播放
    /**
     * These strings are the ResultType values in the JSON sent to Unity, "1" to "7". Keep them
     * distinct and unchanged.
     */
    public static final String RET_AD_CLICK = "2";          //广告点击
    public static final String RET_AD_CLOSE = "3";          //广告关闭
    public static final String RET_AD_REWARD = "4";         //广告奖励
    public static final String RET_AD_LOADED = "5";         //广告加载完成
    public static final String RET_AD_LOAD_FAIL = "6";      //广告加载失败
    public static final String RET_AD_PLAY_FAIL = "7";      //广告播放失败
}
