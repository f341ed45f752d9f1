/*
 * Tests HomeManager's login check against the stored account, and the device replies it must
 * ignore.
 */
package com.seltevex.ax140.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltevex.ax140.android.AppTestCase;

import org.junit.Test;

public class HomeManagerTest extends AppTestCase {
	@Test
	public void loginNeedsTheStoredAccountsNumberAndPassword() {
		HomeManager manager = HomeManager.getInstance(app());
		// With no account stored, login fails. After createAccount it succeeds only with the
		// stored password.
		assertFalse(manager.login(DEVICE, PASSWORD));
		createAccount();
		assertTrue(manager.login(DEVICE, PASSWORD));
		assertFalse(manager.login(DEVICE, "9999"));
	}

	@Test
	public void receiverLeavesOtherSendersAndUnknownRepliesAlone() {
		createAccount();
		HomeManager.getInstance(app()).initdata();
		// Replies from any number other than DEVICE change nothing, even when well formed. From
		// DEVICE, an unknown status word, a two-entry CALL list and an unknown command must not
		// change the stored mode or numbers either.
		deviceReplies("5559999", "STATUS ARM");
		deviceReplies("5559999", "CALL 1,2,3,4,5");
		deviceReplies(DEVICE, "STATUS PANIC");
		deviceReplies(DEVICE, "CALL 5550001,5550002");
		deviceReplies(DEVICE, "HELLO 1,2,3");
		assertEquals(0, pref().getArmDisarm());
		assertEquals("", pref().getCallNumber(0));
		assertEquals("", pref().getSmsNumber(0));
	}
}
