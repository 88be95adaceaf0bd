/*
 * Stand-in for the SDK's native video renderer, which plays the ad on its html template (a renderer
 * is not rebuilt here): it keeps the activity, fails the play when the template file is missing,
 * and else starts, rewards and finishes, on the main looper.
 */
package com.valretix.room_valretix.platform.videonative;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.VideoEventListener;

import java.io.File;

public class VideoNativeManager {
    private static final VideoNativeManager INSTANCE = new VideoNativeManager();

    private Activity mActivity;

    public static VideoNativeManager getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void showAd(Activity activity, final NativeCustomBean bean, final VideoEventListener listener) {
        mActivity = activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!new File(bean.htmlPath).isFile()) {
                    listener.onPlayFailed(bean.blockId);
                    return;
                }
                listener.onVideoStarted(bean.blockId, bean.adBean.platformName);
                listener.onReward(bean.blockId, true);
                listener.onVideoFinished(bean.blockId);
            }
        });
    }
}
