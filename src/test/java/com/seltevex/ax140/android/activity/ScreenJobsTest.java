/*
 * Robolectric tests for navigation and arm-mode jobs. They click buttons on the home, settings,
 * arm and status screens and answer the dialogs that follow. They then check which activity
 * starts, which SMS command goes out, which arm mode is stored and which row is checked. Device
 * replies are fed back to check that the arm and status screens update. The last two tests cover
 * the top-bar home button and the return to login when a screen is created again while it is the
 * stored current one.
 */
package com.seltevex.ax140.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.CheckedTextView;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.tracfone.android.R;

import org.junit.Test;

public class ScreenJobsTest extends AppTestCase {
	/**
	 * ids and screens are parallel arrays: clicking ids[i] must start screens[i]. screens must be
	 * at least as long as ids.
	 */
	private void assertOpens(Activity screen, int[] ids, Class<?>[] screens) {
		for (int i = 0; i < ids.length; i++) {
			click(screen, ids[i]);
			assertStarted(screens[i]);
		}
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		assertOpens(start(HomeAX50Activity.class),
				new int[] { R.id.btnArmDisarm, R.id.btnArm, R.id.btnCallNo, R.id.btnSmsNo, R.id.btnSetting },
				new Class<?>[] { ArmActivity.class, ArmSilentArmActivity.class, ManageCallActivity.class,
						ManageSMSActivity.class, AccountInfoDeviceStatusActivity.class });
	}

	@Test
	public void accountInfoAndDeviceStatusRowsOpenTheirScreens() {
		assertOpens(start(AccountInfoDeviceStatusActivity.class),
				new int[] { R.id.actAccountInfo, R.id.actDeviceStatus, R.id.actAbout },
				new Class<?>[] { SettingActivity.class, DeviceStatusActivity.class, AboutActivity.class });
	}

	private boolean checked(Activity screen, int id) {
		return ((CheckedTextView) screen.findViewById(id)).isChecked();
	}

	@Test
	public void armModeIsStoredAndSentOnYesAndComesBackOnNo() {
		createAccount();
		ArmActivity arm = start(ArmActivity.class);
		// ids and words are parallel. The stored arm mode is the index plus 1, so ARM stores 1,
		// HOMESILENT 4 and DISARM 5.
		int[] ids = { R.id.btnArm, R.id.btnArmSilent, R.id.btnArmHome, R.id.btnArmHomeSilent, R.id.btnDisArm };
		String[] words = { "ARM", "ARMSILENT", "HOME", "HOMESILENT", "DISARM" };
		for (int i = 0; i < ids.length; i++) {
			click(arm, ids[i]);
			answer(AlertDialog.BUTTON_POSITIVE);
			assertEquals(i + 1, pref().getArmDisarm());
			assertSms(PASSWORD + " " + words[i]);
			assertTrue(checked(arm, ids[i]));
		}

		// The ARM row is checked as soon as it is clicked, before any answer. No undoes that and
		// restores the row for the stored mode, which is DISARM (5) from the loop's last pass.
		click(arm, R.id.btnArm);
		assertTrue(checked(arm, R.id.btnArm));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(checked(arm, R.id.btnArm));
		assertTrue(checked(arm, R.id.btnDisArm));
		assertEquals(5, pref().getArmDisarm());
	}

	@Test
	public void armReadButtonAsksTheDeviceAndItsStatusReplyIsChecked() {
		createAccount();
		ArmActivity arm = start(ArmActivity.class);
		click(arm, R.id.btnMore);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " STATUS?");

		// HOMESILENT stores 4, its place in the list of words above.
		deviceReplies(DEVICE, "STATUS HOMESILENT");
		assertEquals(4, pref().getArmDisarm());
		assertTrue(checked(arm, R.id.btnArmHomeSilent));
	}

	@Test
	public void armSilentArmButtonsSendTheirCommandOnlyOnYes() {
		createAccount();
		ArmSilentArmActivity screen = start(ArmSilentArmActivity.class);
		click(screen, R.id.btnArm);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " ARM");
		click(screen, R.id.btnSilentArm);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " ARMSILENT");

		// Clearing the last sent message lets the null check below prove that No sent nothing.
		// Otherwise the earlier ARMSILENT would still be reported.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		click(screen, R.id.btnArm);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void deviceStatusShowsStoredModeReadsAndUpdatesOnReply() {
		createAccount();
		// Stored mode 5 is shown as "Disarm" before any read. After the "STATUS ARMSILENT" reply,
		// the label becomes "Arm Silent".
		pref().setArmDisarm(5);
		DeviceStatusActivity status = start(DeviceStatusActivity.class);
		assertEquals("Disarm", text(status, R.id.tvArmStatus));
		click(status, R.id.btnMore);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " STATUS?");

		deviceReplies(DEVICE, "STATUS ARMSILENT");
		assertEquals("Arm Silent", text(status, R.id.tvArmStatus));
	}

	@Test
	public void aboutOpensWithItsTexts() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("About", text(about, R.id.tvTitle));
		assertFalse(text(about, R.id.txtCopyright).isEmpty());
		assertFalse(text(about, R.id.lblEmailSupport).isEmpty());
		assertFalse(text(about, R.id.lbprovided_by).isEmpty());
	}

	@Test
	public void topBarHomeOpensHomeAndAccountScreensCloseThemselves() {
		// On ArmActivity, the home button must start HomeAX50Activity with FLAG_ACTIVITY_CLEAR_TOP
		// set.
		click(start(ArmActivity.class), R.id.btnHome);
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(HomeAX50Activity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The account screens instead finish themselves and start nothing, which the null from
		// nextStarted() checks.
		SettingActivity info = start(SettingActivity.class);
		click(info, R.id.btnHome);
		assertTrue(info.isFinishing());
		SettingEditActivity edit = start(SettingEditActivity.class);
		click(edit, R.id.btnHome);
		assertTrue(edit.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void screenCreatedAgainAsTheStoredCurrentOneReturnsToLogin() {
		ArmActivity first = start(ArmActivity.class);
		HomeAX50Activity home = start(HomeAX50Activity.class);
		// Creating ArmActivity again after Home starts nothing, because Home became the stored
		// current screen in between.
		ArmActivity again = start(ArmActivity.class);
		assertNull(nextStarted());
		assertFalse(first.isFinishing());

		// This start directly follows the previous ArmActivity, so ArmActivity is still the stored
		// current screen. The expected result is that LoginActivity starts and all four screens
		// finish.
		ArmActivity restarted = start(ArmActivity.class);
		assertStarted(LoginActivity.class);
		assertTrue(first.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(again.isFinishing());
		assertTrue(restarted.isFinishing());
	}
}
