/*
 * Wraps one private SharedPreferences file with a typed getter and setter per key, the store that
 * HomeManager, SmsReceiver and the screens share. Every setter commits synchronously and returns
 * whether the write succeeded, so callers can combine results as HomeManager.createAccount does.
 * Getters return fixed defaults for keys never written: null for strings, false for flags except
 * first_time, which starts true, and 0 for numbers.
 */
package com.seltevex.ax140.android.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored data, in one SharedPreferences file. The shared instance belongs to one
 * Application and is set up again for another.
 */
public class PreferenceHelper {
	/**
	 * Renaming this file or any key below makes existing data read as defaults, as on a first run.
	 */
	private static final String PREF_NAME = "home_alarm";
	private static final String CURRENT_ACTIVITY = "current_activity";
	private static final String OUT_APP = "out_app";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String ADDRESS = "address";
	private static final String REMEMBER_USERNAME = "remember_username";
	private static final String REMEMBER_ME = "remember_me";
	private static final String DEVICE_TYPE = "device_type";
	private static final String FIRST_TIME = "first_time";
	private static final String ARM_DISARM = "arm_disarm";
	/**
	 * Slot keys append the position, so call slot 2 is stored under call_number_2.
	 */
	private static final String CALL_NUMBER = "call_number_";
	private static final String SMS_NUMBER = "sms_number_";

	private static PreferenceHelper instance;
	private final Context application;
	private final SharedPreferences pref;

	/**
	 * The instance holds the application context rather than the caller's, so it outlives any one
	 * screen.
	 */
	private PreferenceHelper(Context context) {
		application = context.getApplicationContext();
		pref = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * init replaces the instance unconditionally, while getInstance calls it only when there is
	 * none or the Application differs.
	 */
	public static void init(Context context) {
		instance = new PreferenceHelper(context);
	}

	public static PreferenceHelper getInstance(Context context) {
		// Comparing application contexts rebuilds the instance when a new Application appears,
		// such as the fresh one Robolectric creates for each test.
		if (instance == null || instance.application != context.getApplicationContext()) {
			init(context);
		}
		return instance;
	}

	public String getCurrentActivity() {
		return pref.getString(CURRENT_ACTIVITY, null);
	}

	public boolean setCurrentActivity(String name) {
		// commit writes synchronously on the calling thread, unlike apply, and returns false if
		// the write failed.
		return pref.edit().putString(CURRENT_ACTIVITY, name).commit();
	}

	public boolean isOutApp() {
		return pref.getBoolean(OUT_APP, false);
	}

	public boolean setOutApp(boolean outApp) {
		return pref.edit().putBoolean(OUT_APP, outApp).commit();
	}

	public String getUsername() {
		return pref.getString(USERNAME, null);
	}

	public boolean setUsername(String username) {
		return pref.edit().putString(USERNAME, username).commit();
	}

	public String getPassword() {
		return pref.getString(PASSWORD, null);
	}

	public boolean setPassword(String password) {
		return pref.edit().putString(PASSWORD, password).commit();
	}

	public String getAddress() {
		return pref.getString(ADDRESS, null);
	}

	public boolean setAddress(String address) {
		return pref.edit().putString(ADDRESS, address).commit();
	}

	public String getRememberUsername() {
		return pref.getString(REMEMBER_USERNAME, null);
	}

	public boolean setRememberUsername(String username) {
		return pref.edit().putString(REMEMBER_USERNAME, username).commit();
	}

	public boolean isRememberMe() {
		return pref.getBoolean(REMEMBER_ME, false);
	}

	public boolean setRememberMe(boolean rememberMe) {
		return pref.edit().putBoolean(REMEMBER_ME, rememberMe).commit();
	}

	public int getDevicetype() {
		return pref.getInt(DEVICE_TYPE, 0);
	}

	public boolean setDevicetype(int type) {
		return pref.edit().putInt(DEVICE_TYPE, type).commit();
	}

	public boolean isFirsttime() {
		// Defaults to true, so a fresh install counts as a first run until setFirsttime(false) is
		// stored.
		return pref.getBoolean(FIRST_TIME, true);
	}

	public boolean setFirsttime(boolean firstTime) {
		return pref.edit().putBoolean(FIRST_TIME, firstTime).commit();
	}

	/** ArmActivity's mode, 1 to 5; 0 when none. */
	public int getArmDisarm() {
		// 0 stands both for never written and for the value HomeManager.initdata stores.
		return pref.getInt(ARM_DISARM, 0);
	}

	public boolean setArmDisarm(int mode) {
		return pref.edit().putInt(ARM_DISARM, mode).commit();
	}

	/** Call slots 0 to 4; null when never stored. */
	public String getCallNumber(int position) {
		// null means the slot was never written, while initdata and the clear commands store "",
		// so callers check both.
		return pref.getString(CALL_NUMBER + position, null);
	}

	public boolean setCallNumber(int position, String number) {
		return pref.edit().putString(CALL_NUMBER + position, number).commit();
	}

	/** SMS slots 0 to 2; null when never stored. */
	public String getSmsNumber(int position) {
		return pref.getString(SMS_NUMBER + position, null);
	}

	public boolean setSmsNumber(int position, String number) {
		return pref.edit().putString(SMS_NUMBER + position, number).commit();
	}
}
