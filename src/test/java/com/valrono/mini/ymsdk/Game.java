package com.valrono.mini.ymsdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the game's part: opens the host screen, calls YMSDKPluginUtil as the game's scripts do and
 * reads the messages that the game receives.
 */
public class Game {

    public static YMCustomActivity start() {
        YMCustomActivity activity = Robolectric.buildActivity(YMCustomActivity.class).setup().get();
        YMSDKPluginUtil.Init("AdManager");
        return activity;
    }

    /**
     * Each message that the game has received, as UnityPlayer logs it.
     */
    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The JSON of each message that the game has received.
     */
    public static List<JSONObject> results() throws JSONException {
        List<JSONObject> results = new ArrayList<>();
        for (String message : messages()) {
            results.add(new JSONObject(message.substring(message.indexOf('{'))));
        }
        return results;
    }

    /**
     * The ResultType of each message, joined by spaces: "5 1 4 3".
     */
    public static String resultTypes() throws JSONException {
        StringBuilder types = new StringBuilder();
        for (JSONObject result : results()) {
            types.append(types.length() == 0 ? "" : " ").append(result.getString("ResultType"));
        }
        return types.toString();
    }

    /**
     * Runs the main looper until the last message that the game has received is of one of these
     * ResultTypes, for 10 s at most.
     */
    public static void waitFor(String... resultTypes) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            String[] types = resultTypes().split(" ");
            if (Arrays.asList(resultTypes).contains(types[types.length - 1])) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * Init, then the game's reward ad on blockId: obtain, load, show once loaded, release.
     */
    public static void playRewardAd(String blockId) throws Exception {
        start();
        YMSDKPluginUtil.ObtainAd(1, blockId);
        YMSDKPluginUtil.LoadAd(1);
        waitFor("5", "6");
        YMSDKPluginUtil.ShowAd(1);
        waitFor("3", "6", "7");
        YMSDKPluginUtil.ReleaseAd(1);
    }
}
