package com.valretix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valretix.commom.utils.IdsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's start. Its ad settings, the asset valretix/APP_KEY.json, map each block id of the app
 * to its channel key and the ad source's appId, appKey and blockId.
 */
public class ValreTixAdSDK {

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /* the app's blocks by block id */
    static JSONObject sBlocks = new JSONObject();

    /**
     * Reads the app's ad settings, then answers on the main thread: onSuccess, or onError when
     * they can't be read.
     */
    public static void init(Context context, MGAdConfig config) {
        Throwable error = null;
        try (InputStream in = context.getAssets().open("valretix/" + config.mAppKey + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IdsUtil.copy(in, out);
            sBlocks = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            error = e;
        }
        final Throwable result = error;
        final InitCallback callback = config.mInitCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(result);
                }
            }
        });
    }

    /**
     * The settings of the app's block, or null when the ad settings lack it.
     */
    public static JSONObject getBlock(String blockId) {
        return sBlocks.optJSONObject(blockId);
    }
}
