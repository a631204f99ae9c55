// Stand-in for DataEye's analytics agent (not rebuilt): logs each report while debug mode is on.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	private static final String TAG = "DCAgent";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void setReportMode(int mode) {
		log("setReportMode " + mode);
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onKillProcessOrExit() {
		log("onKillProcessOrExit");
	}

	private static void log(String event) {
		if (debug) {
			Log.d(TAG, event);
		}
	}
}
