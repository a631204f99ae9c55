// Stand-in for China Unicom's payment SDK (not rebuilt): pay fails unless a test calls setPaid.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "Unipay";
	private static final Utils INSTANCE = new Utils();
	private static boolean paid;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int flag, String desc);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
		Log.d(TAG, "initPayContext");
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.d(TAG, "pay " + payCode);
		listener.PayResult(payCode, paid ? 1 : 2, 0, paid ? "paid" : "unpaid");
	}
}
