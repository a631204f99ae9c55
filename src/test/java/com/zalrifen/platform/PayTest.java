/*
 * Tests GmPlatformSdk.Pay as the game calls it. The pay helper calls Pay, drains the main looper
 * and returns the next activity the Spartacus instance started. On the 360 path that activity is
 * the pay screen, whose intent carries function_code 1025 and the amount and product name of the
 * chargeId's GmPlatformCfg row. With a carrier SIM, Pay first goes to that carrier's billing stub,
 * which reports failure unless setPaid is on; when it succeeds, no 360 screen starts. Results
 * reach the game as nativeLoginCall lines logged under "cocos2dlua".
 */
package com.zalrifen.platform;

import static com.zalrifen.spartacus.SpartacusTest.launch;
import static com.zalrifen.spartacus.SpartacusTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.zalrifen.spartacus.Spartacus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/** Buys chargeId as the game does and returns the 360 pay screen's intent, if one was started. */
	private static Intent pay(Spartacus activity, String chargeId) {
		// Only chargeId varies between calls; the assertions expect the amount and name from that
		// chargeId's GmPlatformCfg row.
		GmPlatformSdk.Pay("order1", "2", "sign", "info", chargeId);
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when nothing was started, which the paid cases below rely on.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void withoutCarrierPayGoesTo360() {
		// An empty SIM operator gives no carrier (see SpartacusTest), so payment goes straight to
		// 360.
		Spartacus activity = launch("").get();
		Intent first = pay(activity, "1");
		assertEquals(1025, first.getIntExtra("function_code", 0));
		// Row 1 of GmPlatformCfg: amount 200 in fen and name 60钻石.
		assertEquals("200", first.getStringExtra("amount"));
		assertEquals("60钻石", first.getStringExtra("product_name"));
		Intent fourth = pay(activity, "4");
		assertEquals("2000", fourth.getStringExtra("amount"));
		assertEquals("月卡", fourth.getStringExtra("product_name"));
		// The Matrix stub is never set paid, so its answer is error_code 1, which the game
		// receives as failed.
		assertTrue(logged("cocos2dlua", "nativeLoginCall(failed, )"));
	}

	@Test
	public void carrierPayFallsBackTo360UnlessPaid() {
		String[] sims = {"46000", "46001", "46003"};
		String[] tags = {"GameInterface", "Unipay", "EgamePay"};
		// Expected log text for chargeId 2: GmPlatformCfg gives 002 for Migu and Unicom and TOOL2
		// for Telecom; EgamePay logs its whole params map, so only the toolsAlias entry is
		// matched.
		String[] received = {"doBilling 002", "pay 002", "toolsAlias=TOOL2"};
		for (int i = 0; i < sims.length; i++) {
			ShadowLog.clear();
			Intent fallback = pay(launch(sims[i]).get(), "2");
			assertTrue(sims[i], logged(tags[i], received[i]));
			assertEquals(1025, fallback.getIntExtra("function_code", 0));
			assertEquals("600", fallback.getStringExtra("amount"));
			assertEquals("200钻石", fallback.getStringExtra("product_name"));
			assertTrue(logged("cocos2dlua", "nativeLoginCall(failed, )"));
		}
		// Marks all three carrier stubs paid; the finally block resets them because the flags are
		// static and would leak into later tests.
		GameInterface.setPaid(true);
		Utils.setPaid(true);
		EgamePay.setPaid(true);
		try {
			for (String sim : sims) {
				ShadowLog.clear();
				// A carrier success means Pay never reaches 360, so no activity is started.
				assertNull(sim, pay(launch(sim).get(), "2"));
				assertTrue(sim, logged("cocos2dlua", "nativeLoginCall(success, )"));
			}
		} finally {
			GameInterface.setPaid(false);
			Utils.setPaid(false);
			EgamePay.setPaid(false);
		}
	}

	@Test
	public void answersOf360ReachTheGame() {
		launch("");
		// error_code 0, -1 and 1 must reach the game as success, canceled and failed.
		String[][] answers = {{"0", "success"}, {"-1", "canceled"}, {"1", "failed"}};
		for (String[] answer : answers) {
			ShadowLog.clear();
			// The callback is called directly with the JSON shape that the Matrix stub sends for a
			// pay screen.
			GmPlatformSdk.mPayCallback.onFinished("{\"error_code\":" + answer[0] + "}");
			assertTrue(answer[1], logged("cocos2dlua", "nativeLoginCall(" + answer[1] + ", )"));
		}
	}
}
