/*
 * Robolectric tests for the call-number and SMS-number screens. Each screen shows one row per
 * number slot under R.id.group: five for calls and three for SMS. Shared helpers type into a slot,
 * click its buttons, answer the dialog that follows, and check both the SMS command the app sends
 * and what it stores. editSlots runs the same sequence on either screen, keyed by the command
 * word. pickContacts instead registers ContactsProvider and hands picked contact URIs back as
 * activity results.
 */
package com.seltevex.ax140.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.ax140.android.stubs.ContactsProvider;
import com.seltevex.tracfone.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NumberJobsTest extends AppTestCase {
	/**
	 * A slot is the position-th child row of R.id.group, counted from 0. The tests expect five
	 * rows on the call screen and three on the SMS screen.
	 */
	private LinearLayout slot(Activity screen, int position) {
		return (LinearLayout) ((LinearLayout) screen.findViewById(R.id.group)).getChildAt(position);
	}

	private String slotText(Activity screen, int position) {
		return ((EditText) slot(screen, position).findViewById(R.id.edit_number)).getText().toString();
	}

	private void clickSlot(Activity screen, int position, int button) {
		slot(screen, position).findViewById(button).performClick();
		// idle() follows every slot click so that whatever the click set off has run before the
		// caller checks a dialog or a sent SMS.
		idle();
	}

	/** Add, the short-number error, remove, delete all and read, on the call or SMS screen. */
	private void editSlots(Activity screen, String word, String shortError) {
		((EditText) slot(screen, 1).findViewById(R.id.edit_number)).setText("5550002");
		// Position 1 is sent as slot 2, because the command counts from 1. The expected text is
		// therefore "<password> CALL 2 5550002", while the number is stored under index 1.
		clickSlot(screen, 1, R.id.btn_add);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " " + word + " 2 5550002");
		assertEquals("5550002", word.equals("CALL") ? pref().getCallNumber(1) : pref().getSmsNumber(1));

		((EditText) slot(screen, 0).findViewById(R.id.edit_number)).setText("12");
		clickSlot(screen, 0, R.id.btn_add);
		assertEquals(shortError, dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);

		// Removing slot 0 sends "<password> CALL 1" and leaves its box empty, even though the box
		// held only the rejected "12".
		clickSlot(screen, 0, R.id.btn_remove);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " " + word + " 1");
		assertEquals("", slotText(screen, 0));

		// Delete all sends the CLEAR word and empties slot 1, which the add above had filled.
		click(screen, R.id.btn_deleteAll);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " " + word + " CLEAR");
		assertEquals("", slotText(screen, 1));

		// The read button asks the device for its list by sending the word followed by "?".
		click(screen, R.id.btnMore);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSms(PASSWORD + " " + word + "?");
	}

	/** Fills the first slot from a picked contact, then tries a contact whose number is too short. */
	private void pickContacts(Activity screen) {
		// The stub is registered under the contacts authority so the screen's queries for a picked
		// contact reach it. Each add returns a contact URI with id 1, 2 and so on in order.
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// The first number carries a dash and a space and should land in slot 0 as "5551234567".
		// The second, "12", is too short and should bring up the invalid_contact dialog.
		String[] numbers = { "555-123 4567", "12" };
		for (String number : numbers) {
			clickSlot(screen, 0, R.id.img_contact);
			// Clicking the contact image must start an ACTION_PICK for a result. The test answers
			// it with RESULT_OK and the added contact's URI as the data.
			Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			Intent picked = new Intent().setData(contacts.add("Bob", number));
			shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
			idle();
		}
		// Slot 0 keeps the first contact's digits after the second pick is rejected.
		assertEquals("5551234567", slotText(screen, 0));
		assertEquals(screen.getString(R.string.invalid_contact), dialogMessage());
	}

	@Test
	public void callNumbersAreAddedRemovedReadAndStored() {
		createAccount();
		ManageCallActivity calls = start(ManageCallActivity.class);
		assertEquals(5, ((LinearLayout) calls.findViewById(R.id.group)).getChildCount());
		editSlots(calls, "CALL", "Call number 1 must have at least 3 digits.");
		// Once the remove and CLEAR have been sent, every stored call number is expected to be
		// empty.
		for (int i = 0; i < 5; i++) {
			assertEquals("", pref().getCallNumber(i));
		}

		// The reply's comma-separated fields fill positions 0 to 4 in order, and an empty field
		// leaves that slot blank. So position 2 stores 5550003, slot 4 shows 5550005 and slot 1
		// stays "".
		deviceReplies(DEVICE, "CALL 5550001,,5550003,,5550005");
		assertEquals("5550003", pref().getCallNumber(2));
		assertEquals("5550005", slotText(calls, 4));
		assertEquals("", slotText(calls, 1));
	}

	@Test
	public void callSlotIsFilledFromAPickedContact() {
		pickContacts(start(ManageCallActivity.class));
	}

	@Test
	public void smsNumbersAreAddedRemovedReadAndStoredWithAWarningForTheLast() {
		createAccount();
		ManageSMSActivity sms = start(ManageSMSActivity.class);
		assertEquals(3, ((LinearLayout) sms.findViewById(R.id.group)).getChildCount());
		editSlots(sms, "SMS", "SMS number 1 must have at least 3 digits.");

		// "SMS 5550001,,5550003" fills positions 0 and 2 and leaves position 1 empty.
		deviceReplies(DEVICE, "SMS 5550001,,5550003");
		assertEquals("5550003", pref().getSmsNumber(2));
		assertEquals("5550001", slotText(sms, 0));
		// While slot 2 still holds a number, removing slot 0 gives the ordinary
		// confirm_delete_number dialog.
		clickSlot(sms, 0, R.id.btn_remove);
		assertEquals(sms.getString(R.string.confirm_delete_number), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		// Slot 2 now holds the only stored SMS number, so removing it gives warning_delete_sms
		// instead. A yes still clears it.
		clickSlot(sms, 2, R.id.btn_remove);
		assertEquals(sms.getString(R.string.warning_delete_sms), dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", pref().getSmsNumber(2));
	}

	@Test
	public void smsSlotIsFilledFromAPickedContact() {
		pickContacts(start(ManageSMSActivity.class));
	}
}
