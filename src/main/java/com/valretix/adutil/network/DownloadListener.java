package com.valretix.adutil.network;

/**
 * Follows a download of HttpHelper, on the main thread.
 */
public interface DownloadListener {

    void onDownloadStarted();

    void onDownloadCompleted();

    void onDownloadProcess(double progress, long downloaded);

    void onDownloadFailed(String failReason);
}
