package com.valretix.commom.config;

import android.os.Environment;

public class ValretixAdsConfig {
    /**
     * The folder in external storage where the downloaded html template archives and templates lie.
     */
    public static final String AD_HTML_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/valretix/html/";
}
