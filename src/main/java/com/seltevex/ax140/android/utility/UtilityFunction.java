/*
 * Small helpers for the screens: a cached typeface, an Enter key listener, hiding the soft
 * keyboard, stripping a number to digits, and checking whether an SMS slot is the only one filled.
 */
package com.seltevex.ax140.android.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltevex.tracfone.android.R;

public class UtilityFunction {
	/** The app's typeface, loaded once from the font asset named by string helvetica_neue. */
	private static Typeface typeface;

	public static void setFont(Context context, TextView view) {
		// The font is loaded on the first call and reused afterwards, so the asset is read once
		// per process.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.helvetica_neue));
		}
		view.setTypeface(typeface);
	}

	/**
	 * Runs the runnable once when Enter is pressed (on key down) and consumes both Enter events.
	 * Other keys pass on.
	 */
	public static View.OnKeyListener getEnterkey(final Runnable runnable) {
		return new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_ENTER) {
					return false;
				}
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					runnable.run();
				}
				// Returning true for ACTION_UP as well keeps the up event from reaching the view,
				// so the view does not also act on Enter.
				return true;
			}
		};
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was shown; the view only supplies the window token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Keeps only the digits of a number: "(555) 123 4567" gives "5551234567", "abc" gives "".
	 */
	public static String digitsOnly(String number) {
		return number.replaceAll("[^0-9]", "");
	}

	/**
	 * True when the SMS slot at position holds the only stored SMS number.
	 */
	public static boolean checkLastDelete(Context context, int position) {
		PreferenceHelper pref = PreferenceHelper.getInstance(context);
		for (int i = 0; i < 3; i++) {
			boolean stored = pref.getSmsNumber(i) != null && !pref.getSmsNumber(i).equals("");
			// Each slot must be filled exactly when it is the given position. With slots "555",
			// "", "", position 0 gives true and position 1 gives false; with all three empty,
			// every position gives false.
			if (stored != (i == position)) {
				return false;
			}
		}
		return true;
	}
}
