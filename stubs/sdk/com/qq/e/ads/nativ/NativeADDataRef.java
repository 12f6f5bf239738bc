/*
 * Stand-in for the GDT ad SDK's native ad data (an outside ad service that can't be had here).
 */
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    /** The state of the advertised app (downloading, installed, ...). */
    int getAPPStatus();
}
