package com.valretix.platform.core;

/**
 * A channel that frees its ad source's resources when its ad is released.
 */
public interface IUIDestroy {

    void onDestroy();
}
