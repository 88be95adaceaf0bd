package com.valretix.commom.utils;

import com.valretix.commom.config.ValretixAdsConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class IdsUtil {
    private static final String TAG = "ValretixAds_IdsUtil";

    /**
     * The archive's file name: the last segment of the template's URL, for example "ys.html.gz".
     */
    public static String getFileAllNameByUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The template's file name: the archive's name without its last extension, for example "ys.html".
     */
    public static String getFileNameByUrl(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Unpacks the downloaded archive of the template at url into the template's file, both in
     * ValretixAdsConfig.AD_HTML_ROOT_PATH. A failure leaves no template, and is only logged.
     */
    public static void gunzip(String url) {
        String root = ValretixAdsConfig.AD_HTML_ROOT_PATH;
        try (InputStream in = new GZIPInputStream(new FileInputStream(root + getFileAllNameByUrl(url)));
             OutputStream out = new FileOutputStream(root + getFileNameByUrl(url))) {
            copy(in, out);
        } catch (IOException e) {
            LogUtil.w(TAG, "gunzip " + url + " failed: " + e);
        }
    }

    /**
     * Copies in to out, up to in's end.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
