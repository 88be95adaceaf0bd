package com.valretix.room_valretix;

import android.content.Context;

import com.valretix.core.tsdk.IPlatformSDKManager;

/**
 * The Valretix source is the SDK's own ADX: there is no outside SDK to start.
 */
public class MGSDKManagerStub implements IPlatformSDKManager {

    @Override
    public void init(Context context, String appId) {
    }
}
