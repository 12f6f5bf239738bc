/*
 * Static entry point that initializes TaSDK with the given Application.
 */
package cn16163.waqu.mvp.ui;

import android.app.Application;

import com.db.ta.sdk.TaSDK;

public class ApplicationI {
	public static void init(Application mContext) {
		TaSDK.init(mContext);
	}
}
