package com.valretix.adutil.parser;

/**
 * What the native video renderer shows: the ad of the app's block on its html template.
 */
public class NativeCustomBean {
    public final String blockId;
    public final NativeAdBean adBean;
    public final String htmlPath;
    public final String time;
    public final String score;
    public final String action;

    public NativeCustomBean(String blockId, NativeAdBean adBean, String htmlPath, String time, String score, String action) {
        this.blockId = blockId;
        this.adBean = adBean;
        this.htmlPath = htmlPath;
        this.time = time;
        this.score = score;
        this.action = action;
    }
}
