/*
 * Stand-in for the ad SDK's (net.youmi.android) in-app ad browser activity, an outside ad
 * service that can't be had here. AdFileManager only hands its class to the SDK; it shows nothing.
 */
package net.youmi.android;

import android.app.Activity;

public class AdBrowser extends Activity {
}
