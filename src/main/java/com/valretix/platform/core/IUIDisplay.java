package com.valretix.platform.core;

/**
 * A channel that follows its activity's pause and resume.
 */
public interface IUIDisplay {

    void onPause();

    void onResume();
}
