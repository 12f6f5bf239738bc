/*
 * Stand-in for the ad-mediation SDK's ration (the adapters' host, which can't be had here): the
 * ad network's ids (key: app id, key2: ad position id) and the app's ad key (suffixKey).
 */
package com.galribex.util.obj;

public class Ration {
    public String key;
    public String key2;
    public String suffixKey;

    public Ration(String key, String key2, String suffixKey) {
        this.key = key;
        this.key2 = key2;
        this.suffixKey = suffixKey;
    }
}
