/*
 * Launches the Spartacus activity under Robolectric with a chosen SIM operator code and checks
 * what start-up sets: the application class, the GL surface as content, the static cp code, the
 * carrierOperator field, the carrier SDK that gets initialized, and analytics on resume and pause.
 * The static helpers launch and logged are shared by the other test classes. logged searches
 * Robolectric's captured log, which those tests empty with ShadowLog.clear between steps.
 */
package com.zalrifen.spartacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpartacusTest {

	public static ActivityController<Spartacus> launch(String simOperator) {
		Context app = RuntimeEnvironment.getApplication();
		// The operator goes on the application's TelephonyManager shadow before setup, so the
		// activity's lifecycle calls already see it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		// setup drives the new activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(Spartacus.class).setup();
	}

	public static boolean logged(String tag, String message) {
		// Matches by substring, so a log message only has to contain the given text.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
	}

	@Test
	public void launchStartsTheGameWithTheCarrierOfTheSim() {
		// Echoes captured log lines to standard output, where they can be read in the test run.
		ShadowLog.stream = System.out;
		Spartacus activity = launch("46001").get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MiGameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		// 46001 gives code 2 and UNIPAY, and the Unicom SDK is initialized during launch.
		assertEquals(2, Spartacus.cp);
		assertEquals(Spartacus.CARRIEROPERATOR.UNIPAY, activity.carrierOperator);
		assertTrue(logged("Unipay", "initPayContext"));
	}

	@Test
	public void simOperatorGivesCarrier() {
		// A null operator gives code 0 and NONE.
		Spartacus activity = launch(null).get();
		assertEquals(0, Spartacus.cp);
		assertEquals(Spartacus.CARRIEROPERATOR.NONE, activity.carrierOperator);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// SetCarrierOperation reads the SIM again on each call: 46000, 46002 and 46007 give MM
		// (1), 46001 gives UNIPAY (2), 46003 gives EGAME (3), and 46011 and empty give NONE (0).
		String[] sims = {"46000", "46002", "46007", "46001", "46003", "46011", ""};
		int[] codes = {1, 1, 1, 2, 3, 0, 0};
		Spartacus.CARRIEROPERATOR[] operators = {Spartacus.CARRIEROPERATOR.MM, Spartacus.CARRIEROPERATOR.MM,
				Spartacus.CARRIEROPERATOR.MM, Spartacus.CARRIEROPERATOR.UNIPAY, Spartacus.CARRIEROPERATOR.EGAME,
				Spartacus.CARRIEROPERATOR.NONE, Spartacus.CARRIEROPERATOR.NONE};
		for (int i = 0; i < sims.length; i++) {
			shadowOf(telephony).setSimOperator(sims[i]);
			assertEquals(sims[i], codes[i], activity.SetCarrierOperation());
			assertEquals(sims[i], operators[i], activity.carrierOperator);
		}
	}

	@Test
	public void resumeAndPauseReachAnalytics() {
		ActivityController<Spartacus> controller = launch("46000");
		// The analytics stub logs only in debug mode, so these lines also show that launch turns
		// that mode on.
		assertTrue(logged("DCAgent", "onResume"));
		// pause must pass through to the analytics onPause.
		controller.pause();
		assertTrue(logged("DCAgent", "onPause"));
	}
}
