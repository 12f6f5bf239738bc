/*
 * Stand-in for the ad-mediation SDK's NativeAdInfo (the adapters' host, which can't be had here):
 * one native ad as the adapters hand it to the manager.
 */
package com.galribex.natives;

import com.galribex.util.obj.Ration;

public class NativeAdInfo {
    private Ration ration;
    private Object origin;
    private String title;
    private String iconUrl;
    private String description;
    private String imageUrl;

    public void setRation(Ration ration) {
        this.ration = ration;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
