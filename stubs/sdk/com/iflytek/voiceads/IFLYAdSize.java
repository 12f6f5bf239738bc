/*
 * Stand-in for the iFlytek ad SDK's ad sizes (an outside ad service that can't be had here).
 */
package com.iflytek.voiceads;

public enum IFLYAdSize {
    BANNER, INTERSTITIAL, FULLSCREEN
}
