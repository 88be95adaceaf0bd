package com.valrono.mini.ymsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: boots the app from its manifest, opens the game's host screen and plays the
 * game's reward ad on the block given as -Dblock, printing each message that the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Game.playRewardAd(System.getProperty("block", "gdt_reward"));
        for (String message : Game.messages()) {
            System.out.println(message);
        }
    }
}
