/*
 * Delegates to UtilityFunction.hideKeyboard, giving the same behavior under a second name.
 */
package com.seltevex.ax140.android.utility;

import android.content.Context;
import android.view.View;

public class UiUtilities {
	public static void hideKeyboard(Context context, View view) {
		UtilityFunction.hideKeyboard(context, view);
	}
}
