/*
 * Stand-in for the GDT ad SDK's native ad loader (an outside ad service that can't be had here).
 * loadAD(count) answers with count ads made from the app id and position id, or with onNoAD when
 * either id is empty; nothing is fetched.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    /** The error code of a load with an empty id. */
    public static final int NO_ID = 1;

    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(NO_ID);
            return;
        }
        List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
        for (int i = 1; i <= count; i++) {
            ads.add(new Ad(posId + " " + i, "https://ads.example/" + appId + "/" + posId + "/" + i));
        }
        listener.onADLoaded(ads);
    }

    public interface NativeAdListener {
        void onADLoaded(List list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef adItem);

        void onADError(NativeADDataRef adItem, int errorCode);
    }

    private static class Ad implements NativeADDataRef {
        private final String title;
        private final String url;

        Ad(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return url;
        }

        public String getIconUrl() {
            return url + "/icon.png";
        }

        public String getImgUrl() {
            return url + "/image.png";
        }

        public int getAPPStatus() {
            return 0;
        }
    }
}
