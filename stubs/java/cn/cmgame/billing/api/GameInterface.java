// Stand-in for China Mobile's Migu billing SDK (not rebuilt): billing answers unpaid unless a test
// calls setPaid; exit shows a plain confirm dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static boolean paid;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void initializeApp(Activity activity) {
		Log.d(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.d(TAG, "doBilling " + billingIndex);
		callback.onResult(paid ? 1 : 2, billingIndex, paid ? "paid" : "unpaid");
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("exit?")
				.setPositiveButton("confirm", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("cancel", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
