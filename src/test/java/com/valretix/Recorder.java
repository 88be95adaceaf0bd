/*
 * Test double that serves as video callback, channel listener and download listener, turning each
 * call into a word in one list so a test can compare a whole sequence. The download start and
 * progress calls record nothing, and await polls the main looper for events that arrive from other
 * threads.
 */
package com.valretix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.openapi.MGVideoAd;
import com.valretix.platform.core.BasePlatform;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what an ad, a channel or a download tells, as words: "loaded", "playFailed 2006",
 * "event 4102 3000", "completed".
 */
public class Recorder implements MGVideoAd.VideoCallback, BasePlatform.EventListener, DownloadListener {
    /**
     * Kept in arrival order, with duplicates, so two loads show as two "loaded".
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Sets a value of a block of the ad settings that the app has read.
     */
    public static void setBlock(String blockId, String key, String value) throws JSONException {
        // Edits the settings object in place, so a channel inited afterwards reads the new value.
        // An unknown block id throws NullPointerException, because getBlock returns null for it.
        ValreTixAdSDK.getBlock(blockId).put(key, value);
    }

    /**
     * Runs the main looper until event has come, for 10 s at most.
     */
    public void await(String event) throws InterruptedException {
        // Returns quietly once the deadline passes, so the caller's assertion decides the outcome.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // The sleep leaves time for a background thread, such as a download's, to post its
            // result.
            Thread.sleep(10);
        }
    }

    @Override
    public void onPlay() {
        events.add("play");
    }

    @Override
    public void onClick() {
        events.add("click");
    }

    @Override
    public void onClose() {
        events.add("close");
    }

    @Override
    public void onReward(boolean ret) {
        events.add("reward " + ret);
    }

    @Override
    public void onLoaded() {
        events.add("loaded");
    }

    @Override
    public void onLoadedFailed(int code, String msg) {
        events.add("loadFailed " + code);
    }

    @Override
    public void onPlayFailed(int code, String msg) {
        events.add("playFailed " + code);
    }

    @Override
    public void onAdEvent(int code, long value) {
        events.add("event " + code + " " + value);
    }

    @Override
    public void onFailed(boolean show, int code, String msg) {
        // Channel failures use the same words as the video callbacks, so both kinds of test expect
        // the same strings.
        events.add((show ? "playFailed " : "loadFailed ") + code);
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onDownloadCompleted() {
        events.add("completed");
    }

    @Override
    public void onDownloadProcess(double progress, long downloaded) {
    }

    @Override
    public void onDownloadFailed(String failReason) {
        events.add("failed");
    }
}
