/*
 * Hosts a UnityPlayer as the whole content view and passes it the activity's lifecycle events
 * (resume, pause, quit), configuration and focus changes, and key, touch and generic motion input.
 * On API levels above 22 it also asks, at creation, for whichever of phone-state and
 * external-storage write permissions are not yet granted.
 */
package com.valrono.mini.ymsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载UnityPlayer的用于自定义打包的Activity
 */
public class YMCustomActivity extends Activity {

    /* 权限请求code */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /* log tag */
    private static String TAG = "YMCustomActivity";
    /* unity player */
    protected UnityPlayer mUnityPlayer;
    /* 需要请求的敏感权限集合 */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * The player must be created here before any other callback runs, because onResume, onPause,
     * onDestroy and every input handler below use mUnityPlayer without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "YMCustomActivity onCreate =>");
        super.onCreate(savedInstanceState);

        {
            // The activity is the player's context; the same player instance lives until onDestroy
            // quits it.
            mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            // Focus is requested so key events reach the player view as soon as it is shown.
            mUnityPlayer.requestFocus();
        }

        //调用接口申请权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Runtime permission dialogs exist only from API 23, the first level above
            // LOLLIPOP_MR1 (22); on older devices manifest permissions are granted at install, so
            // nothing is requested.
            checkAndRequestPermissions();
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "YMCustomActivity onStart =>");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed after super.onResume and paused after super.onPause, keeping it in
        // step with the activity state.
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "YMCustomActivity onStop =>");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "YMCustomActivity onDestroy =>");
        super.onDestroy();
        // quit tears the player down for good; this activity never builds a second one.
        mUnityPlayer.quit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    // 将输入事件直接交给UnityPlayer处理
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent evt) {
        // The key code is not used because the KeyEvent already carries it; the returned flag
        // reports whether Unity handled the event.
        return mUnityPlayer.injectEvent(evt);
    }

    // 同上
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        return mUnityPlayer.injectEvent(evt);
    }

    // 同上
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        return mUnityPlayer.injectEvent(evt);
    }

    // 同上
    @Override
    public boolean onGenericMotionEvent(MotionEvent evt) {
        return mUnityPlayer.injectEvent(evt);
    }

    /**
     * 权限检测、请求
     */
    private void checkAndRequestPermissions(){
        // Clearing first keeps repeated calls from piling up duplicate entries.
        mNeedRequestPMSList.clear();
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        // When both permissions are already granted the list is empty and no dialog is shown.
        if (mNeedRequestPMSList.size() > 0){
            String [] pmsArray = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(pmsArray);
            // The result comes back under request code 100.
            ActivityCompat.requestPermissions(this, pmsArray, REQUEST_PERMISSIONS_CODE);
        }
    }
}
