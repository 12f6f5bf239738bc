/*
 * Stand-in for the iFlytek ad SDK's native ad data (an outside ad service that can't be had here).
 */
package com.iflytek.voiceads;

public class NativeADDataRef {
    private final String title;
    private final String url;

    NativeADDataRef(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return url;
    }

    public String getIcon() {
        return url + "/icon.png";
    }

    public String getImage() {
        return url + "/image.png";
    }
}
