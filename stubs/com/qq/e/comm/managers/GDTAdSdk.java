/*
 * Stand-in for the GDT ad SDK, an outside ad service that can't be had here: starting it keeps the
 * app id, and its ads are served only once it is started.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    /**
     * Why a request for placement posId can't be served, or null when it can.
     */
    public static AdError check(String posId) {
        if (TextUtils.isEmpty(sAppId)) {
            return new AdError(2003, "SDK not started");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(4001, "empty placement id");
        }
        return null;
    }
}
