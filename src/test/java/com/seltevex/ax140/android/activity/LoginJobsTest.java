/*
 * Tests the start of the app: the launcher entry, login, remember me and sign-up. The first test
 * checks that launching writes first-run data once, filling the slots with "" and turning
 * first-time off, and that a second launch keeps what was stored. The login and sign-up tests go
 * through the app's dialogs in order and check the screen started next and the values stored. The
 * contact test puts a matching contact in a test provider, so sign-up asks whether to create
 * another contact and then returns from the contacts editor.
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
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.ax140.android.stubs.ContactsProvider;
import com.seltevex.tracfone.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoginJobsTest extends AppTestCase {
	@Test
	public void launcherStartShowsEmptyLoginFormAndSetsUpFirstRunDataOnce() {
		// The manifest's launcher entry must be LoginActivity, which writes the first-run data.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertFalse(login.isFinishing());
		assertEquals("", text(login, R.id.etUsername));
		assertEquals("", text(login, R.id.etPassword));
		// Call slot 4 and SMS slot 2 are the last ones, so "" there shows that initdata wrote
		// every slot instead of leaving null.
		assertEquals("", pref().getCallNumber(4));
		assertEquals("", pref().getSmsNumber(2));
		assertFalse(pref().isFirsttime());

		// A stored number must survive a second launch, since first_time is now false.
		pref().setCallNumber(0, "5550000");
		Robolectric.buildActivity(LoginActivity.class, launch).setup();
		assertEquals("5550000", pref().getCallNumber(0));
	}

	@Test
	public void logInOpensHomeOnlyWithTheRightPassword() {
		createAccount();
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.etUsername, DEVICE);
		// With a wrong password: error dialog, no screen started, and the login screen stays open.
		type(login, R.id.etPassword, "9999");
		click(login, R.id.btnLogIn);
		assertEquals(login.getString(R.string.toast_login_false), dialogMessage());
		assertNull(nextStarted());
		assertFalse(login.isFinishing());

		type(login, R.id.etPassword, PASSWORD);
		// Enter on the password field logs in just as the button does.
		login.findViewById(R.id.etPassword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertStarted(HomeAX50Activity.class);
		assertTrue(login.isFinishing());
		// The device type 1 from createAccount is still stored after login.
		assertEquals(1, pref().getDevicetype());
	}

	@Test
	public void rememberMeFillsTheUserNameAndSignUpButtonOpensSignUp() {
		createAccount();
		pref().setRememberMe(true);
		LoginActivity login = start(LoginActivity.class);
		assertEquals(DEVICE, text(login, R.id.etUsername));
		click(login, R.id.btnSignUn);
		assertStarted(SignUpActivity.class);
		// Sign-up replaces login, so the login screen finishes.
		assertTrue(login.isFinishing());
	}

	private SignUpActivity fillSignUp(String password) {
		SignUpActivity signUp = start(SignUpActivity.class);
		type(signUp, R.id.etUsername, DEVICE);
		type(signUp, R.id.etPassword, password);
		type(signUp, R.id.etConfirmPassword, password);
		type(signUp, R.id.etAddress, "1 Main St");
		return signUp;
	}

	@Test
	public void signUpStoresTheAccountAndOpensHome() {
		// Password 123 fails validation with sign_up_error, and nothing is stored.
		SignUpActivity signUp = fillSignUp("123");
		click(signUp, R.id.btnCreateAccount);
		assertEquals(signUp.getString(R.string.sign_up_error), dialogMessage());
		assertNull(pref().getUsername());
		answer(AlertDialog.BUTTON_POSITIVE);

		type(signUp, R.id.etPassword, PASSWORD);
		type(signUp, R.id.etConfirmPassword, PASSWORD);
		((CheckBox) signUp.findViewById(R.id.cbremember)).setChecked(true);
		click(signUp, R.id.btnCreateAccount);
		// A valid form asks for confirmation first, and the account is stored only after yes.
		assertEquals(signUp.getString(R.string.confirm_when_sign_up), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DEVICE, pref().getUsername());
		assertEquals(PASSWORD, pref().getPassword());
		assertEquals("1 Main St", pref().getAddress());
		// With no matching contact, the next question offers to save the device number, and no
		// opens home.
		assertEquals("Save Alert Device # to contact?", dialogMessage());

		answer(AlertDialog.BUTTON_NEGATIVE);
		assertStarted(HomeAX50Activity.class);
		// The remember-me checkbox on sign-up is stored.
		assertTrue(pref().isRememberMe());
		assertTrue(signUp.isFinishing());
	}

	@Test
	public void signUpOffersToSaveTheNumberToContactsThenOpensHome() {
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// A contact already holding 5551234 makes sign-up ask whether to create another one.
		contacts.add("Alarm", DEVICE);
		SignUpActivity signUp = fillSignUp(PASSWORD);
		click(signUp, R.id.btnCreateAccount);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("This Alert Device # is existed in contact.  Create new one?", dialogMessage());

		answer(AlertDialog.BUTTON_POSITIVE);
		// Yes opens the contacts editor for a result, with the device number in the phone extra.
		ShadowActivity.IntentForResult editor = shadowOf(signUp).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_INSERT, editor.intent.getAction());
		assertEquals(DEVICE, editor.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// Delivering RESULT_OK back to the sign-up screen continues to home.
		shadowOf(signUp).receiveResult(editor.intent, Activity.RESULT_OK, null);
		assertStarted(HomeAX50Activity.class);
		assertTrue(signUp.isFinishing());
	}

	@Test
	public void backFromSignUpReturnsToLogin() {
		SignUpActivity signUp = start(SignUpActivity.class);
		// Back starts login explicitly rather than only closing the screen.
		signUp.onBackPressed();
		assertStarted(LoginActivity.class);
		assertTrue(signUp.isFinishing());
	}
}
