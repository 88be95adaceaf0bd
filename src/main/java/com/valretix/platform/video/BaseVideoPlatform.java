package com.valretix.platform.video;

import com.valretix.platform.core.BasePlatform;

/**
 * A channel of reward video ads.
 */
public abstract class BaseVideoPlatform extends BasePlatform {

    /**
     * Whether the ad that is showing earned its reward.
     */
    protected boolean isReward;

    public abstract int getStatusCode();

    public abstract String[] requiredPermission();
}
