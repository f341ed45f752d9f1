/*
 * Tests the account screens and the password question asked after the app was in the background.
 * Each test stores the shared account first, so screens read 5551234 and 1 Main St. The edit tests
 * check that saving stores the new values and sends the password change by SMS with the old
 * password as prefix. The background test drives pause and resume with another package on top in
 * between, then answers the question wrong, right, and finally with no.
 */
package com.seltevex.ax140.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.tracfone.android.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AccountJobsTest extends AppTestCase {
	@Test
	public void accountInfoShowsTheAccountAndSavedEditsOnReturn() {
		createAccount();
		// With this app's task on top, the later pause and resume of the info screen are not
		// treated as a return from the background.
		setTopTask(app().getPackageName());
		ActivityController<SettingActivity> info = controller(SettingActivity.class);
		assertEquals(DEVICE, text(info.get(), R.id.tvUsername));
		assertEquals("1 Main St", text(info.get(), R.id.tvAddress));
		click(info.get(), R.id.btnMore);
		assertStarted(SettingEditActivity.class);

		// Robolectric does not launch the started intent, so the edit screen is built separately;
		// the saved address reaches the info screen only through preferences when it resumes.
		SettingEditActivity edit = start(SettingEditActivity.class);
		type(edit, R.id.etAddress, "2 Oak Ave");
		click(edit, R.id.btnMore);
		assertTrue(edit.isFinishing());
		info.pause().resume();
		assertEquals("2 Oak Ave", text(info.get(), R.id.tvAddress));
	}

	@Test
	public void editAccountTopBarDoneSavesOrShowsTheError() {
		createAccount();
		SettingEditActivity edit = start(SettingEditActivity.class);
		// A two-digit user name is rejected with the login error, and the screen stays open.
		type(edit, R.id.etUsername, "55");
		click(edit, R.id.btnMore);
		assertEquals(edit.getString(R.string.toast_login_false), dialogMessage());
		assertFalse(edit.isFinishing());
		// OK closes the error so the next entries act on the form.
		answer(AlertDialog.BUTTON_POSITIVE);

		type(edit, R.id.etUsername, "5559999");
		type(edit, R.id.etAddress, "2 Oak Ave");
		type(edit, R.id.etPassword, "4321");
		type(edit, R.id.etConfirmPassword, "4321");
		click(edit, R.id.btnMore);
		assertTrue(edit.isFinishing());
		assertEquals("5559999", pref().getUsername());
		assertEquals("5559999", pref().getRememberUsername());
		assertEquals("2 Oak Ave", pref().getAddress());
		assertEquals("4321", pref().getPassword());
		// The change goes to the new number but carries the old password: the user name is stored
		// before the SMS and the password after it.
		assertEquals("5559999", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
				.getDestinationAddress());
		assertEquals(PASSWORD + " PASS 4321", lastSms());
	}

	@Test
	public void editAccountDoneButtonSendsThePasswordChangeAfterTheQuestion() {
		createAccount();
		SettingEditActivity edit = start(SettingEditActivity.class);
		type(edit, R.id.etPassword, "4321");
		type(edit, R.id.etConfirmPassword, "4321");
		// The Done button asks a yes/no question first, unlike the top bar button, which saves
		// directly.
		click(edit, R.id.btnDone);
		assertEquals(edit.getString(R.string.confirm_message), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " PASS 4321");
		assertEquals("4321", pref().getPassword());
		// After sending, the password field is emptied.
		assertEquals("", text(edit, R.id.etPassword));
	}

	/**
	 * Another package on top during the pause marks the app as left, and this app on top at resume
	 * brings up the password question.
	 */
	private void leaveAndComeBack(ActivityController<?> screen) {
		setTopTask("com.example.other");
		screen.pause();
		setTopTask(app().getPackageName());
		screen.resume();
		idle();
	}

	private void enterPassword(String password) {
		((EditText) dialog().findViewById(R.id.etPassword)).setText(password);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void backFromTheBackgroundAsksThePasswordAgain() {
		createAccount();
		ActivityController<HomeAX50Activity> home = controller(HomeAX50Activity.class);
		leaveAndComeBack(home);
		AlertDialog ask = dialog();
		assertTrue(ask.isShowing());
		assertEquals(DEVICE, ((EditText) ask.findViewById(R.id.etUsername)).getText().toString());
		// A wrong password shows the login error over the question, and after OK the question is
		// still showing.
		enterPassword("9999");
		assertEquals(home.get().getString(R.string.toast_login_false), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(dialog().isShowing());
		enterPassword(PASSWORD);
		// The right password closes the question and clears the out-of-app flag.
		assertFalse(dialog().isShowing());
		assertFalse(pref().isOutApp());

		ArmActivity arm = start(ArmActivity.class);
		leaveAndComeBack(home);
		// Declining sends the user to login and finishes every open screen, both home and the arm
		// screen started after it.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertStarted(LoginActivity.class);
		assertTrue(home.get().isFinishing());
		assertTrue(arm.isFinishing());
	}
}
