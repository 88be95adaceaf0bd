package com.valrono.mini.ymsdk;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;

/**
 * 应用程序入口类
 * 在此初始化MobgiAdSdk，示例
 */
public class YMApplication extends MultiDexApplication implements ValreTixAdSDK.InitCallback {
    /**
     * Runs once per process before any activity, so the ValreTix SDK starts initializing before Unity
     * can ask for ads.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Init outcome is reported asynchronously through onSuccess or onError on this object.
        ValreTixAdSDK.init(this, new MGAdConfig.Builder()
                .setAppKey(YMConstants.APP_KEY) //MobGi平台的APPKey
                .setInitCallback(this)
                .check()
                .build());

    }

    @Override
    public void onSuccess() {
        Log.d("YMApplication", "onSuccess: valretix sdk init success");
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("YMApplication", "onSuccess: valretix sdk init failed, message is " + throwable.getMessage());
    }
}
