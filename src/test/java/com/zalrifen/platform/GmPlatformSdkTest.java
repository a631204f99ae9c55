/*
 * Checks three static entry points of GmPlatformSdk under Robolectric: the phone number read from
 * the emulated SIM, the init and login answers that reach the game as "cocos2dlua" log lines, and
 * the two MD5 helpers. The activity is launched first through SpartacusTest.launch with SIM
 * operator 46000, which SpartacusTest maps to the MM carrier.
 */
package com.zalrifen.platform;

import static com.zalrifen.spartacus.SpartacusTest.launch;
import static com.zalrifen.spartacus.SpartacusTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmPlatformSdkTest {

	@Test
	public void phoneNumberComesFromTheSim() {
		Context app = RuntimeEnvironment.getApplication();
		// The line number goes on the shadow TelephonyManager before launch, so it is in place
		// when the activity starts.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		launch("46000");
		assertEquals("13800138000", GmPlatformSdk.getNativePhoneNumber());
	}

	@Test
	public void initSdkAndLoginReachTheGame() {
		launch("46000");
		GmPlatformSdk.initSDK();
		GmPlatformSdk.Login();
		// Idling the main looper runs any work posted to it, so answers queued by initSDK and
		// Login are logged before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("cocos2dlua", "nativeInitCall(success, )"));
		assertTrue(logged("cocos2dlua", "nativeLoginCall(success, )"));
	}

	@Test
	public void md5AndEncodeGiveHexDigests() {
		// Known MD5 digests in lowercase hex, starting with the empty string; encode must agree
		// with md5 on each one.
		String[][] vectors = {
			{"", "d41d8cd98f00b204e9800998ecf8427e"},
			{"abc", "900150983cd24fb0d6963f7d28e17f72"},
			{"message digest", "f96b697d7cb7938d525a2f31aaf161d0"},
		};
		for (String[] vector : vectors) {
			assertEquals(vector[1], GmPlatformSdk.md5(vector[0]));
			assertEquals(vector[1], GmPlatformSdk.encode(vector[0]));
		}
		// encode gives null for null input instead of throwing; md5 is not tried with null.
		assertNull(GmPlatformSdk.encode(null));
	}
}
