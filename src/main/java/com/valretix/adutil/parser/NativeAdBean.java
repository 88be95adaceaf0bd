package com.valretix.adutil.parser;

/**
 * A native ad as a channel hands it to the renderer.
 */
public class NativeAdBean {
    public String platformName;
    public String ourBlockId;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
}
