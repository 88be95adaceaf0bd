package com.valrono.mini;

/**
 * 配置AndroidManifest.xml用
 */
public final class Manifest {
    /**
     * 权限列表
     */
    public static final class permission {
        /**
         * 需要接收广播
         */
        public static final String KW_SDK_BROADCAST = "com.valrono.mini.permission.KW_SDK_BROADCAST";
    }
}
