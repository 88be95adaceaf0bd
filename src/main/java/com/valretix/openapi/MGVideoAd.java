/*
 * Plays one app block's reward video. load looks up the block's ad settings, asks ChannelFactory
 * for a "Video" channel of the block's channel key, hands it this ad's activity, block id and
 * listener, inits it, then preloads. show asks the channel to play. The channel's events come back
 * through mEventListener, which turns them into VideoCallback calls and tracks whether a loaded ad
 * is still unshown. ValreTixAdSDK.init must have read the settings before load, or the block is
 * not found.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.ValreTixAdSDK;
import com.valretix.platform.core.BasePlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.plugins.factory.ChannelFactory;

import org.json.JSONObject;

/**
 * A reward video ad of one block of the app, played by the channel that the ad settings give the
 * block.
 */
public class MGVideoAd {

    public interface VideoCallback {
        void onPlay();

        void onClick();

        void onClose();

        void onReward(boolean ret);

        void onLoaded();

        void onLoadedFailed(int code, String msg);

        void onPlayFailed(int code, String msg);
    }

    /* a block that the ad settings lack, or whose channel is unknown */
    public static final int ERROR_NO_BLOCK = 4001;

    private final Activity mActivity;
    private final String mBlockId;
    private final VideoCallback mCallback;
    /**
     * Stays null until a load finds a channel, then is kept. A show before that does nothing.
     */
    private BasePlatform mChannel;
    /* true from loaded until the ad is asked to show */
    private boolean mValid;

    private final BasePlatform.EventListener mEventListener = new BasePlatform.EventListener() {
        @Override
        public void onAdEvent(int code, long value) {
            switch (code) {
                case 2:
                    // Set before onLoaded, so isValid is already true inside the callback.
                    mValid = true;
                    mCallback.onLoaded();
                    break;
                case 4:
                    mCallback.onPlay();
                    break;
                case 8:
                    mCallback.onClick();
                    break;
                case 16:
                    mCallback.onClose();
                    break;
                // Other codes, such as the unlock 8193 or the splash tick 4102, reach no callback.
                default:
                    break;
            }
        }

        @Override
        public void onReward(boolean reward) {
            mCallback.onReward(reward);
        }

        @Override
        public void onFailed(boolean show, int code, String msg) {
            // show is true for failures that the channel reports after callShow, and false for
            // load-side ones.
            if (show) {
                mCallback.onPlayFailed(code, msg);
            } else {
                mCallback.onLoadedFailed(code, msg);
            }
        }
    };

    MGVideoAd(Activity activity, String blockId, VideoCallback callback) {
        mActivity = activity;
        mBlockId = blockId;
        mCallback = callback;
    }

    public String getBlockId() {
        return mBlockId;
    }

    /**
     * The first load creates the block's channel and inits it with the block's settings; each
     * load then preloads it.
     */
    public void load() {
        if (mChannel == null) {
            JSONObject block = ValreTixAdSDK.getBlock(mBlockId);
            // A missing block, or a channel key that no registered "Video" class carries, leaves
            // channel null. optString gives "" for an absent key, which matches no registered key.
            BasePlatform channel = block == null ? null : ChannelFactory.create(block.optString("channel"), "Video");
            if (channel == null) {
                mCallback.onLoadedFailed(ERROR_NO_BLOCK, "no video channel for block " + mBlockId);
                return;
            }
            channel.setHost(mActivity, mBlockId, mEventListener);
            // Ad type 1, with debug and sandbox off. The app's block id doubles as the channel's
            // unique id.
            channel.init(block.optString("appId"), block.optString("appKey"), block.optString("blockId"), mBlockId, 1, false, false);
            mChannel = channel;
        }
        // Every load preloads again, even while a loaded ad is unshown, and each loaded event
        // calls onLoaded once more.
        mChannel.callPreload();
    }

    public boolean isValid() {
        return mValid;
    }

    public void show() {
        // Cleared before the channel is asked, so isValid is false even when there is no channel
        // or the show fails.
        mValid = false;
        if (mChannel != null) {
            mChannel.callShow();
        }
    }

    public void release() {
        if (mChannel instanceof IUIDestroy) {
            ((IUIDestroy) mChannel).onDestroy();
        }
    }
}
