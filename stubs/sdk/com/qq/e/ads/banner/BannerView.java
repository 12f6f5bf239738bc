/*
 * Stand-in for the GDT ad SDK's banner view (an outside ad service that can't be had here). The
 * adapters only look the class up to see that the SDK is present.
 */
package com.qq.e.ads.banner;

public class BannerView {
}
