package com.valretix.core.tsdk;

import android.content.Context;

/**
 * Starts an ad source's own SDK. A channel's init calls it with the source's app id.
 */
public interface IPlatformSDKManager {

    void init(Context context, String appId);
}
