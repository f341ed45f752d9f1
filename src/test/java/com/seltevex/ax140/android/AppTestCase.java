/*
 * Base for the Robolectric tests, giving each test short steps that act on screens, dialogs and
 * the device's SMS. Account and preference steps use the current test Application, so HomeManager
 * and PreferenceHelper rebuild their shared instances for each test. Steps that tap or answer run
 * the main looper afterwards, so posted work finishes before the test checks. Outgoing SMS are
 * read from the SmsManager shadow, and incoming replies come from AlarmDevice.sendSms.
 */
package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.stubs.AlarmDevice;
import com.seltevex.ax140.android.utility.PreferenceHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** Shared steps of the app's tests: screens, dialogs, the device's SMS. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * The account createAccount stores: outgoing SMS must go to this number, and every command
	 * starts with this password.
	 */
	protected static final String DEVICE = "5551234";
	protected static final String PASSWORD = "1234";

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected PreferenceHelper pref() {
		return PreferenceHelper.getInstance(app());
	}

	protected void createAccount() {
		// Stores 5551234 and 1234 with the address 1 Main St and device type 1, the values the
		// tests later read back.
		HomeManager.getInstance(app()).createAccount(DEVICE, PASSWORD, "1 Main St", 1);
	}

	protected <T extends Activity> ActivityController<T> controller(Class<T> screen) {
		// setup runs create, start, post-create, resume and visible, so the screen is ready to be
		// tapped.
		return Robolectric.buildActivity(screen).setup();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return controller(screen).get();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling after the click lets the work the click posted run before the test checks.
		idle();
	}

	protected void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The next screen started, by its class name. */
	protected String nextStarted() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// Each call consumes one started intent, so a second call returns the next one, or null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected void assertStarted(Class<?> screen) {
		// Compares class names, so the check fails when no screen was started and nextStarted is
		// null.
		assertEquals(screen.getName(), nextStarted());
	}

	protected AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
	protected void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	protected String lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
	}

	protected void assertSms(String text) {
		// Checks the recipient and the text of the last SMS only.
		assertEquals(DEVICE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
				.getDestinationAddress());
		assertEquals(text, lastSms());
	}

	protected void deviceReplies(String from, String text) {
		AlarmDevice.sendSms(app(), from, text);
		idle();
	}

	/** Sets the task on top of the screen: this app's, or another package's. */
	protected void setTopTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// The ActivityManager shadow now reports this single task as the running one.
		shadowOf(am).setTasks(Collections.singletonList(task));
	}
}
