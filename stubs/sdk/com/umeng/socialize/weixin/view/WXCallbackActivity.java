/*
 * Stand-in for Umeng share's WeChat callback activity (a sign-in/share service that can't be had
 * here): WeChat would hand it the result of a share or login; here it has none and finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
