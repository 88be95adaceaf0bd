package com.valretix.platform.splash;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.platform.core.BasePlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

/**
 * A channel of splash ads: its host gives it the container that the ad shows in and a skip view.
 */
public abstract class BaseSplashPlatform extends BasePlatform implements IUIDisplay, IUIDestroy {

    protected ViewGroup mAdContainer;

    protected View mSkipView;

    public void setAdContainer(ViewGroup adContainer) {
        mAdContainer = adContainer;
    }

    public void setSkipView(View skipView) {
        mSkipView = skipView;
    }

    public abstract int getStatusCode(String unitId);

    public abstract void reportCloseSplashAd();
}
