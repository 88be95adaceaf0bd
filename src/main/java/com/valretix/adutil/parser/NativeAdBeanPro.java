package com.valretix.adutil.parser;

import java.util.List;

/**
 * A native ad as the ADX serves it.
 */
public class NativeAdBeanPro {
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imageUrl;
    public float score;
    public String actionText;
}
