/*
 * Holds the mode words sent to the device and matched in its STATUS replies.
 */
package com.seltevex.ax140.android.utility;

/**
 * Words shared by the screens and the device's SMS commands.
 */
public class CommConstant {
	/** Placeholder in string toast_nonumber for the kind of number; plain text as a regular expression. */
	public static final String SIGN_TYPE = "#type#";

	/**
	 * The order of these five words in SmsReceiver's list fixes the stored mode numbers 1 to 5.
	 */
	public static final String ARM_AWAY = "ARM";
	public static final String ARM_AWAY_SILENT = "ARMSILENT";
	public static final String ARM_HOME = "HOME";
	public static final String ARM_HOME_SILENT = "HOMESILENT";
	public static final String DISARM = "DISARM";
}
