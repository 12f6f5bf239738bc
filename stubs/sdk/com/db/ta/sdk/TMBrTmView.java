/*
 * Stand-in for the TuiA ad SDK's banner ad view (an outside ad service that can't be had here).
 * loadAd(slotId) "receives" a placeholder ad for the slot and reports it shown; a tap reports a
 * click; nothing is fetched.
 */
package com.db.ta.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TMBrTmView extends TextView {
    private TmListener listener;
    private int slotId;

    public TMBrTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00));
        setTextColor(Color.BLACK);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && slotId > 0) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        if (slotId <= 0) {
            if (listener != null) {
                listener.onFailedToReceiveAd();
            }
            return;
        }
        this.slotId = slotId;
        setText("广告 " + slotId);
        if (listener != null) {
            listener.onReceiveAd();
            listener.onAdExposure();
        }
    }

    public void destroy() {
        listener = null;
        slotId = 0;
    }
}
