/*
 * Keeps the account and number slots in PreferenceHelper and turns each user action into one SMS
 * command to the device. Every command goes through send, which reads the password and device
 * number from preferences at send time, so a changed account is used from the next command on. The
 * slot methods update the stored copy first and then send, and SmsReceiver later overwrites the
 * slots with what the device reports. One instance is kept per Application context.
 */
package com.seltevex.ax140.android.manager;

import android.content.Context;
import android.telephony.SmsManager;

import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;

/**
 * The app's link to the alarm device. The device is reached by SMS at its phone number, the
 * account's user name, and each command is sent as "<stored password> <command>". The device's
 * replies come in through SmsReceiver.
 */
public class HomeManager {
	/**
	 * These equal the list lengths SmsReceiver accepts in CALL and SMS replies, 5 and 3.
	 */
	private static final int CALL_SLOTS = 5;
	private static final int SMS_SLOTS = 3;

	private static HomeManager instance;
	private final Context application;

	private HomeManager(Context context) {
		application = context.getApplicationContext();
	}

	public static HomeManager getInstance(Context context) {
		// A different Application context replaces the instance, so calls always use the current
		// application's preferences.
		if (instance == null || instance.application != context.getApplicationContext()) {
			instance = new HomeManager(context);
		}
		return instance;
	}

	private PreferenceHelper pref() {
		return PreferenceHelper.getInstance(application);
	}

	/** True when both fields equal the stored account's. */
	public boolean login(String username, String password) {
		String storedUsername = pref().getUsername();
		String storedPassword = pref().getPassword();
		// An empty or unset stored user name never matches, so login fails until an account
		// exists. The comparison is exact and case-sensitive.
		return storedUsername != null && storedPassword != null && !storedUsername.equals("")
				&& storedUsername.equals(username) && storedPassword.equals(password);
	}

	/** Stores the account and returns whether it was saved. */
	public boolean createAccount(String username, String password, String address, int deviceType) {
		// The non-short-circuit & runs every setter even after one fails. The result is true only
		// if all five commits succeeded, and the remembered user name gets the same value as the
		// user name.
		return pref().setUsername(username) & pref().setRememberUsername(username)
				& pref().setPassword(password) & pref().setAddress(address) & pref().setDevicetype(deviceType);
	}

	/** First-run data: every call and SMS slot empty, no arm mode. */
	public void initdata() {
		for (int i = 0; i < CALL_SLOTS; i++) {
			pref().setCallNumber(i, "");
		}
		for (int i = 0; i < SMS_SLOTS; i++) {
			pref().setSmsNumber(i, "");
		}
		pref().setArmDisarm(0);
	}

	private void send(String command) {
		// With password 1234 and command "CALL 2 5550000", the text is "1234 CALL 2 5550000".
		String text = pref().getPassword() + " " + command;
		// The stored user name is the destination number. No sent or delivery intents are passed,
		// so the outcome is not reported back here.
		SmsManager.getDefault().sendTextMessage(pref().getUsername(), null, text, null, null);
	}

	public void setAwayMode(String mode) {
		// The three mode setters send whatever word they are given, such as CommConstant.HOME.
		send(mode);
	}

	public void setHomeMode(String mode) {
		send(mode);
	}

	public void setDisMode(String mode) {
		send(mode);
	}

	public void setArmModeAX50() {
		send(CommConstant.ARM_AWAY);
	}

	public void setArmSilentModeAX50() {
		send(CommConstant.ARM_AWAY_SILENT);
	}

	public void sendReadArmStatus() {
		send("STATUS?");
	}

	public void sendReadCall() {
		send("CALL?");
	}

	public void sendReadSMS() {
		send("SMS?");
	}

	public void addCall(String number, int position) {
		pref().setCallNumber(position, number);
		// Slots are 0-based in storage and 1-based in the command, so position 1 with 5550000
		// sends "CALL 2 5550000".
		send("CALL " + (position + 1) + " " + number);
	}

	public void removeCall(int position) {
		pref().setCallNumber(position, "");
		// Same form without a number, so position 0 sends "CALL 1".
		send("CALL " + (position + 1));
	}

	public void removeAllCall() {
		for (int i = 0; i < CALL_SLOTS; i++) {
			pref().setCallNumber(i, "");
		}
		send("CALL CLEAR");
	}

	public void addSMS(String number, int position) {
		pref().setSmsNumber(position, number);
		send("SMS " + (position + 1) + " " + number);
	}

	public void removeSMS(int position) {
		pref().setSmsNumber(position, "");
		send("SMS " + (position + 1));
	}

	public void removeAllSMS() {
		for (int i = 0; i < SMS_SLOTS; i++) {
			pref().setSmsNumber(i, "");
		}
		send("SMS CLEAR");
	}

	/** Sent with the password stored before the change; the caller stores the new one. */
	public void changePassword(String newPassword) {
		send("PASS " + newPassword);
	}
}
