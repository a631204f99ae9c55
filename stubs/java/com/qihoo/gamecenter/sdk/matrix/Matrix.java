// Stand-in for the 360 game SDK (not rebuilt): starts the intent's screen, then answers by its
// function_code: pay (1025) fails unless a test calls setPaid; the quit screen (2050) is a plain dialog.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

public class Matrix {
	private static final String TAG = "Matrix";
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack callBack) {
		Log.d(TAG, "init");
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		context.startActivity(intent);
		switch (intent.getIntExtra("function_code", 0)) {
		case 1025:
			callback.onFinished("{\"error_code\":" + (paid ? 0 : 1) + "}");
			break;
		case 2050:
			new AlertDialog.Builder(context).setMessage("quit?")
					.setPositiveButton("continue", (dialog, which) -> callback.onFinished("{\"which\":0,\"label\":\"continue\"}"))
					.setNegativeButton("quit", (dialog, which) -> callback.onFinished("{\"which\":2,\"label\":\"quit\"}"))
					.show();
			break;
		}
	}
}
