/*
 * Builds every dialog with an AlertDialog.Builder and turns optional Runnables into button
 * listeners through run, which skips null. Only alerts are kept in the static field, so
 * dismissAlert closes the latest alert and never a question.
 */
package com.seltevex.ax140.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltevex.tracfone.android.R;

/**
 * Every confirmation and error of the app: alerts with an OK button and yes/no questions.
 */
public class ShowMessageView {
	/** The alert last shown, closed by dismissAlert. */
	private static AlertDialog alert;

	public static AlertDialog showAlertDialog(Context context, String title, String message) {
		return showAlertDialog(context, title, message, null);
	}

	/** The Runnable, where one is given, runs when OK is pressed. */
	public static AlertDialog showAlertDialog(Context context, String title, String message,
			Runnable ok) {
		// Each new alert replaces the stored one, so dismissAlert reaches only the most recent
		// alert.
		alert = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.OK, run(ok)).create();
		alert.show();
		return alert;
	}

	public static void showQuestion(Context context, int titleId, String message, int yesId,
			int noId, Runnable yes, Runnable no) {
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(message)
				.setPositiveButton(yesId, run(yes)).setNegativeButton(noId, run(no)).show();
	}

	public static void dismissAlert() {
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
		// The field is cleared even when the alert was already closed, so a second call does
		// nothing.
		alert = null;
	}

	private static DialogInterface.OnClickListener run(final Runnable runnable) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null Runnable still leaves a working button that just closes the dialog.
				if (runnable != null) {
					runnable.run();
				}
			}
		};
	}
}
