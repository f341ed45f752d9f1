/*
 * Turns incoming SMS from the device into stored state and screen refreshes. onReceive keeps only
 * messages whose sender loosely matches the stored user name through PhoneNumberUtils.compare, and
 * hands each trimmed body to store. store parses the reply, writes preferences and returns the
 * update type that onReceive passes to the current screen's updateUI.
 */
package com.seltevex.ax140.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.seltevex.ax140.android.activity.BaseActivity;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the device's SMS replies, from the stored user name only: "STATUS <mode word>",
 * "CALL <n1>,...,<n5>" and "SMS <n1>,<n2>,<n3>" (an empty item is an empty slot). Each is stored,
 * then shown through updateUI on the current screen. Anything else is left alone.
 */
public class SmsReceiver extends BroadcastReceiver {
	/** In ArmActivity's numbering: index + 1. */
	private static final List<String> MODES = Arrays.asList(CommConstant.ARM_AWAY,
			CommConstant.ARM_AWAY_SILENT, CommConstant.ARM_HOME, CommConstant.ARM_HOME_SILENT,
			CommConstant.DISARM);

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceHelper pref = PreferenceHelper.getInstance(context);
		String device = pref.getUsername();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			// With no account stored, every message is skipped.
			if (device == null || !PhoneNumberUtils.compare(device, message.getOriginatingAddress())) {
				continue;
			}
			int type = store(pref, message.getMessageBody().trim());
			// With no screen in front the data is still stored, and only the refresh is skipped.
			if (type != 0 && BaseActivity.currentActivity != null) {
				BaseActivity.currentActivity.updateUI(type);
			}
		}
	}

	/** Stores a reply and returns its update type (4 status, 1 call, 2 SMS), or 0 if none. */
	private int store(PreferenceHelper pref, String body) {
		// Limit 2 splits at the first space only, so "CALL 555,,777,," gives "CALL" and
		// "555,,777,,".
		String[] parts = body.split(" ", 2);
		String value = parts.length > 1 ? parts[1].trim() : "";
		if (parts[0].equals("STATUS") && MODES.contains(value)) {
			// The stored mode is the MODES index plus one: "HOMESILENT" is index 3 and is stored
			// as 4.
			pref.setArmDisarm(MODES.indexOf(value) + 1);
			return 4;
		}
		// Limit -1 keeps trailing empty items, so "1,2,,," gives five items and counts as a full
		// CALL list, where a plain split would give two.
		String[] numbers = value.split(",", -1);
		if (parts[0].equals("CALL") && numbers.length == 5) {
			for (int i = 0; i < numbers.length; i++) {
				pref.setCallNumber(i, numbers[i].trim());
			}
			return 1;
		}
		if (parts[0].equals("SMS") && numbers.length == 3) {
			for (int i = 0; i < numbers.length; i++) {
				pref.setSmsNumber(i, numbers[i].trim());
			}
			return 2;
		}
		// An unknown word, a STATUS with an unknown mode, or a list of the wrong length returns 0
		// and stores and refreshes nothing.
		return 0;
	}
}
