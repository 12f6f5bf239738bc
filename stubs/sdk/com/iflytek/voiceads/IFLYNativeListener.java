/*
 * Stand-in for the iFlytek ad SDK's native ad listener (an outside ad service that can't be had
 * here).
 */
package com.iflytek.voiceads;

import java.util.List;

public interface IFLYNativeListener {
    void onADLoaded(List list);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();
}
