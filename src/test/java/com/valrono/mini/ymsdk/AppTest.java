/*
 * Checks the app's start-up, its host screen and a reward ad on the gdt_reward block under
 * Robolectric. Start-up and SDK init are verified through their log lines and callbacks. The
 * screen's touch and pause are checked through what UnityPlayer logs, and its permission requests
 * are compared before and after they are granted. The reward ad runs through Game, which reads the
 * game's messages from the log.
 */
package com.valrono.mini.ymsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.valretix.MGAdConfig;
import com.valretix.ValreTixAdSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsTheSdkWithItsAdSettings() {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric builds the application named in the manifest, so this must be YMApplication.
        assertTrue(application instanceof YMApplication);
        // The SDK init answers on the main looper, so it is idled before the log is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("onSuccess: valretix sdk init success", ShadowLog.getLogsForTag("YMApplication").get(0).msg);

        final List<Throwable> errors = new ArrayList<>();
        // An unknown app key must reach onError exactly once; reaching onSuccess fails the test.
        ValreTixAdSDK.init(application, new MGAdConfig.Builder().setAppKey("NO_SUCH_APP").setInitCallback(new ValreTixAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                fail("settings of an unknown app were read");
            }

            @Override
            public void onError(Throwable throwable) {
                errors.add(throwable);
            }
        }).check().build());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, errors.size());

        try {
            // check() must reject an empty app key with IllegalArgumentException.
            new MGAdConfig.Builder().setAppKey("").check();
            fail("an empty app key passed check()");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void hostScreenShowsThePlayerAndAsksForPermissions() {
        YMCustomActivity activity = Game.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(UnityPlayer.currentActivity, activity);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Both permissions are requested, in this order, while neither is granted.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // UnityPlayer.injectEvent returns true, so the activity reports the touch as consumed.
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        activity.onPause();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Only the first word is kept, so "injectEvent <event>" becomes injectEvent.
            calls.add(item.msg.split(" ")[0]);
        }
        // resume is logged during setup, injectEvent by the touch, and pause by onPause.
        assertEquals("[resume, injectEvent, pause]", calls.toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, a newly started host screen requests nothing.
        assertNull(shadowOf(Game.start()).getLastRequestedPermission());
    }

    @Test
    public void gameGetsItsRewardAdThroughGdtVideo() throws Exception {
        Game.playRewardAd("gdt_reward");
        assertEquals("5 1 4 3", Game.resultTypes());
        assertTrue(Game.results().get(2).getBoolean("IsReward"));

        Game.playRewardAd("no_such_block");
        // The gdt_reward play left four messages, so this play's failure is at index 4.
        JSONObject failure = Game.results().get(4);
        assertEquals("6", failure.getString("ResultType"));
        assertEquals(4001, failure.getInt("ErrorCode"));
    }
}
