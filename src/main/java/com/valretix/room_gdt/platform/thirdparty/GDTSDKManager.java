package com.valretix.room_gdt.platform.thirdparty;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.valretix.core.tsdk.IPlatformSDKManager;

/**
 * Starts the GDT SDK with the app's GDT app id.
 */
public class GDTSDKManager implements IPlatformSDKManager {

    @Override
    public void init(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }
}
