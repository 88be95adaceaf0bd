/*
 * Robolectric tests that run the GDT channels through the SDK's public path and record each
 * callback with Recorder. Idling the main looper runs the posted callbacks, and idleFor moves the
 * clock forward to expire an ad or step a splash countdown. The expected lists fix both the order
 * and the codes the channels report.
 */
package com.valretix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.ChannelFactory;
import com.valrono.mini.ymsdk.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GdtTest {

    @Test
    public void gdtVideoShowsEachAdOnceBeforeItExpires() {
        Recorder recorder = new Recorder();
        MGVideoAd ad = MGAds.creator().videoObtain(Game.start(), "gdt_reward", recorder);
        ad.load();
        shadowOf(getMainLooper()).idle();
        // An unshown, unexpired ad is loaded again at once, without a request.
        ad.load();
        // Two loads give two "loaded" events: an ad that is loaded but not yet shown answers a
        // second load too.
        assertEquals(Arrays.asList("loaded", "loaded"), recorder.events);

        ad.show();
        shadowOf(getMainLooper()).idle();
        // A second show of the same ad gives "playFailed 2007" and no play.
        ad.show();
        ad.load();
        shadowOf(getMainLooper()).idle();
        // Thirty minutes pass after the fresh load, so the last show fails with 2008 instead of
        // playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(30));
        ad.show();
        assertEquals(Arrays.asList("loaded", "loaded", "play", "reward true", "close", "playFailed 2007", "loaded",
                "playFailed 2008"), recorder.events);
    }

    @Test
    public void gdtExpressVideo() throws Exception {
        Game.playRewardAd("gdt_express_reward");
        assertEquals("5 1 4 3", Game.resultTypes());
        // Index 2 is the third recorded result.
        assertTrue(Game.results().get(2).getBoolean("IsReward"));

        Recorder recorder = new Recorder();
        MGVideoAd ad = MGAds.creator().videoObtain(Game.start(), "gdt_express_reward", recorder);
        ad.load();
        ad.show();
        // Showing straight after load, without idling, fails with 2006, and no "loaded" is
        // recorded.
        assertEquals(Arrays.asList("playFailed 2006"), recorder.events);

        // Empties the ad source's block id in the settings that were read, so the next play's
        // fifth result is type 6 with error code 1800.
        Recorder.setBlock("gdt_express_reward", "blockId", "");
        Game.playRewardAd("gdt_express_reward");
        JSONObject failure = Game.results().get(4);
        assertEquals("6", failure.getString("ResultType"));
        assertEquals(1800, failure.getInt("ErrorCode"));
    }

    @Test
    public void gdtSplashShowsInItsContainer() {
        Activity activity = Game.start();
        FrameLayout container = new FrameLayout(activity);
        View skip = new View(activity);
        skip.setVisibility(View.GONE);
        Recorder recorder = new Recorder();
        BaseSplashPlatform splash = splash(activity, "8000000000000003", recorder);
        splash.setAdContainer(container);
        splash.setSkipView(skip);
        shadowOf(getMainLooper()).idle();
        // The skip view is INVISIBLE after idling, before any preload.
        assertEquals(View.INVISIBLE, skip.getVisibility());

        splash.callPreload();
        splash.callShow();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Three seconds give ticks at 3000, 2000 and 1000 ms left, then close (16), which also
        // empties the container.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("event 2 0", "event 4 0", "event 4102 3000", "event 4102 2000", "event 4102 1000",
                "event 16 0"), recorder.events);
        assertEquals(0, container.getChildCount());

        Recorder failures = new Recorder();
        BaseSplashPlatform empty = splash(activity, "", failures);
        empty.callPreload();
        shadowOf(getMainLooper()).idle();
        empty.callPreload();
        empty.callShow();
        shadowOf(getMainLooper()).idle();
        // With an empty placement id, the first preload fails on the load side, the second preload
        // adds no event, and the show fails with 2600.
        assertEquals(Arrays.asList("loadFailed 1800", "playFailed 2600"), failures.events);
    }

    /**
     * The host's part: the SDK's factory creates the channel, which gets its host and settings.
     */
    private static BaseSplashPlatform splash(Activity activity, String placementId, Recorder recorder) {
        // The cast holds because the class registered as GDT/Splash extends BaseSplashPlatform.
        BaseSplashPlatform splash = (BaseSplashPlatform) ChannelFactory.create("GDT", "Splash");
        // setHost must come before init: init passes the host's activity to the GDT SDK manager.
        splash.setHost(activity, "splash", recorder);
        splash.init("1110000001", "", placementId, "splash", 0, false, false);
        return splash;
    }
}
