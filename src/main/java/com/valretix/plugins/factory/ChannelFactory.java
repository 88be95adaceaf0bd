package com.valretix.plugins.factory;

import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.core.BasePlatform;
import com.valretix.room_gdt.platform.splash.GDTSplash;
import com.valretix.room_gdt.platform.video.GDTExpressVideo;
import com.valretix.room_gdt.platform.video.GDTVideo;
import com.valretix.room_valretix.platform.video.ValretixVideo;
import com.valretix.room_valretix.platform.videonative.Valretix_YSVideo;

/**
 * Knows the channel classes and creates the one whose @IChannel key and type match.
 */
public class ChannelFactory {
    private static final String TAG = "ValretixAds_ChannelFactory";

    private static final Class<?>[] CHANNELS = {
            GDTVideo.class, GDTExpressVideo.class, GDTSplash.class, ValretixVideo.class, Valretix_YSVideo.class};

    /**
     * A new channel of key and type, or null when none is registered under them.
     */
    public static BasePlatform create(String key, String type) {
        for (Class<?> channel : CHANNELS) {
            IChannel info = channel.getAnnotation(IChannel.class);
            if (info != null && info.key().equals(key) && info.type().equals(type)) {
                try {
                    return (BasePlatform) channel.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    LogUtil.w(TAG, "cannot create " + channel.getName() + ": " + e);
                }
            }
        }
        return null;
    }
}
