/*
 * Tests how Spartacus handles the back key and leaving the game. exits installs a SecurityManager
 * whose checkExit records the call and throws, so a System.exit in the code under test is stopped
 * and reported instead of ending the test JVM. back presses the back key and returns the latest
 * alert dialog. click presses a dialog button, runs the main looper and reports whether an exit
 * was attempted. The dialogs come from the SDK stubs, so buttons are addressed by their positive
 * and negative roles.
 */
package com.zalrifen.spartacus;

import static com.zalrifen.spartacus.SpartacusTest.launch;
import static com.zalrifen.spartacus.SpartacusTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	/** Runs action and tells whether it called System.exit, which is stopped. */
	@SuppressWarnings("removal")
	private static boolean exits(Runnable action) {
		final boolean[] exited = {false};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission check, so only exit is intercepted.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				// Throwing here stops the exit; the exception unwinds out of action.run and is
				// caught below.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
		} catch (RuntimeException e) {
			// the stopped exit
		} finally {
			// Restores the previous manager even if action throws, so later tests run without the
			// interception.
			System.setSecurityManager(old);
		}
		return exited[0];
	}

	private static AlertDialog back(Spartacus activity) {
		// onKeyDown must report the back key as handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean click(AlertDialog dialog, int button) {
		return exits(() -> {
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
	}

	@Test
	public void backThenQuitExits() {
		Spartacus activity = launch("").get();
		AlertDialog quitScreen = back(activity);
		// The negative button quits: the activity must finish, the analytics stub must log the
		// exit, and System.exit must be called.
		assertTrue(click(quitScreen, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(activity.isFinishing());
		assertTrue(logged("DCAgent", "onKillProcessOrExit"));
	}

	@Test
	public void quitBranches() {
		Spartacus activity = launch("").get();
		// The positive button continues the game: no exit, and the activity keeps running.
		assertFalse(click(back(activity), AlertDialog.BUTTON_POSITIVE));
		assertFalse(activity.isFinishing());

		activity = launch("46000").get();
		AlertDialog quitScreen = back(activity);
		// With the 46000 SIM (MM carrier), quitting from the first screen does not exit but opens
		// a second dialog.
		assertFalse(click(quitScreen, AlertDialog.BUTTON_NEGATIVE));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm != quitScreen);
		// Cancelling the second dialog keeps the game running; the next back press and quit bring
		// that dialog up again, and its positive button exits.
		assertFalse(click(confirm, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		assertFalse(click(back(activity), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());

		// Clears recorded dialogs so the null check below sees only dialogs from this launch.
		ShadowAlertDialog.reset();
		activity = launch("").get();
		// Keys other than back are not handled and open no dialog.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitAppFinishesAndExits() {
		Spartacus activity = launch("").get();
		// exitApp is called statically, yet it must finish the launched activity, log the exit and
		// call System.exit.
		assertTrue(exits(Spartacus::exitApp));
		assertTrue(activity.isFinishing());
		assertTrue(logged("DCAgent", "onKillProcessOrExit"));
	}

	@Test
	public void moreGameShowsTelecomScreen() {
		launch("46003");
		// With the 46003 SIM (EGAME carrier), getMoreGame returns "Wade" and shows the Telecom
		// stub's more-games dialog.
		assertEquals("Wade", Spartacus.getMoreGame());
		assertEquals("more games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
