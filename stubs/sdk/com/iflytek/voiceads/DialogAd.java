/*
 * Not an iFlytek SDK class: the shared part of the stand-ins of its interstitial and full-screen
 * ads (an outside ad service that can't be had here). loadAd answers onAdReceive when the ad id
 * and the "appid" parameter are set, else onAdFailed; showAd shows the received ad in a dialog and
 * reports exposure; a tap on the ad reports a click, closing the dialog reports a close;
 * destroyAd closes it without a report. Nothing is fetched.
 */
package com.iflytek.voiceads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

abstract class DialogAd {
    private final Activity activity;
    private final String adId;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private IFLYAdListener listener;
    private boolean received;
    private Dialog dialog;

    DialogAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void setAdSize(IFLYAdSize size) {
    }

    public void loadAd(IFLYAdListener listener) {
        this.listener = listener;
        received = !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(parameters.get("appid"));
        if (received) {
            listener.onAdReceive();
        } else {
            listener.onAdFailed(new AdError(1, "empty ad id or appid"));
        }
    }

    public void showAd() {
        if (!received || listener == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告 " + parameters.get("appid") + " " + adId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
        listener.onAdExposure();
    }

    public void destroyAd() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
