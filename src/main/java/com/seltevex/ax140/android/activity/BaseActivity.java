/*
 * Shared base for the app's screens. It sets up the top bar and preferences, tracks each created
 * instance in a static list and records the simple class name of the screen shown. onPause marks
 * the app as left when another package's activity is on top or the screen is off; the next
 * onResume then asks for the password. Cancel, or a new instance of the last recorded screen,
 * finishes all tracked screens and opens LoginActivity. Subclasses call setContentView before
 * super.onCreate so the top bar can be found.
 */
package com.seltevex.ax140.android.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

import java.util.ArrayList;

public class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	/**
	 * This is static and is reassigned: to the base context in onCreate, then to the activity
	 * itself in onResume, so it follows whichever screen ran last.
	 */
	protected static Context mContext;
	public static BaseActivity currentActivity;
	protected TopBar topbar;
	protected boolean isLoadfromContact;

	/**
	 * Holds each instance from onCreate until onDestroy, so that finishAll can close them all.
	 */
	private static ArrayList<BaseActivity> childActivities = new ArrayList<BaseActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getBaseContext();
		topbar = (TopBar) findViewById(R.id.topBar1);
		childActivities.add(this);
	
		PreferenceHelper.init(mContext);
		isLoadfromContact = false;
		// This runs after the instance is added to childActivities, so a redirect to login also
		// finishes this screen.
		checkRestartApp();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.d(this, "onRestart");
	}

	/**
	 * If the recorded name equals this class's name (LoginActivity excepted), open dialogs are
	 * closed and the user is sent to login. One example is this screen being recreated in place
	 * after it was resumed. Otherwise this name is recorded.
	 */
	private void checkRestartApp() {
		String nameActivity = this.getClass().getSimpleName();
		String lastActivity = PreferenceHelper.getInstance(mContext)
				.getCurrentActivity();
		if (nameActivity.equals(lastActivity) && !nameActivity.equals(LoginActivity.class.getSimpleName())) {
			isShowPopup = false;
			if(myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			if(alert != null && alert.isShowing()) {
				alert.dismiss();
			}
			gotoLogin();
		} else {
			PreferenceHelper.getInstance(mContext).setCurrentActivity(
					nameActivity);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		LogUtil.i(this, "onResume()");
		mContext = this;
		
		// Asks for the password when the last onPause recorded leaving the app. Login and sign-up
		// screens, and a finishing screen, are skipped.
		if (PreferenceHelper.getInstance(mContext).isOutApp()
				&& !(mContext instanceof LoginActivity)
				&& !(mContext instanceof SignUpActivity)
				&& !isFinishing()) {
			showDialogLogin();
		}
		String nameActivity = this.getClass().getSimpleName();
		PreferenceHelper.getInstance(mContext).setCurrentActivity(
				nameActivity);
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.i(this, "onDestroy()");
		ShowMessageView.dismissAlert();
		childActivities.remove(this);
		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d(this, "onStop");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.d(this, "onSaveInstanceState");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.d(this, "onRestoreInstanceState");
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing HomeAX50Activity and finishes the screens above
	 * it.
	 */
	public void clickedBtnHome(View v) {
		Intent intent = new Intent(mContext, HomeAX50Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);

	}

	/**
	 * A view that matches none of the three hint buttons gives an alert with an empty title and
	 * text.
	 */
	public void clickedHint(View v) {
		ImageButton imgUsername= (ImageButton) findViewById(R.id.imgUsername);
		ImageButton imgPassword= (ImageButton) findViewById(R.id.imgPassword);
		ImageButton imgAddress = (ImageButton) findViewById(R.id.imgAddress);
		String title="",content= "";
		if(v==imgUsername) {
			title=getString(R.string.hint_user_name);
			content=getString(R.string.user_name_description);;
		} else if (v==imgPassword) {
			title=getString(R.string.hint_password);
			content=getString(R.string.password_description);
		} else if (v==imgAddress) {
			title=getString(R.string.hint_address);
			content=getString(R.string.address_description);
		}
		
		
		ShowMessageView.showAlertDialog(mContext, title ,content);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(this, "onPause()");
		if (isOutOfApp()) {
			LogUtil.e(this, "NOT in app");
			PreferenceHelper.getInstance(mContext).setOutApp(true);
			if(myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				isShowPopup = false;
			}
			if(alert != null && alert.isShowing()) {
				alert.dismiss();
			}
			
		} else {
			PreferenceHelper.getInstance(mContext).setOutApp(false);
		}

	}

	// Returns true when the app has left the foreground or the screen is off.
	private boolean isOutOfApp() {
		boolean result = false;
		// With isLoadfromContact set, the check is skipped and the app counts as in front.
		// onCreate resets the flag to false.
		if(!isLoadfromContact) {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			
			// Only the single most recent task is read.
			String packageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
			String vmPkgName = getApplication().getPackageName();
			if (!packageName.equalsIgnoreCase(vmPkgName)) {
				LogUtil.e(this, "=>  app NOT on screen at this time");
				result = true;
			} else {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				result = !pm.isScreenOn();
			}
		}
		return result;
	}

	AlertDialog myDialog;
	AlertDialog alert;
	/**
	 * It is static and shared by every screen, so while any screen has its password dialog flagged
	 * as open, showDialogLogin does nothing.
	 */
	private static boolean isShowPopup = false;

	/**
	 * Builds a password dialog that cannot be cancelled and shows the stored username. OK logs in
	 * through HomeManager: success clears the out-of-app flag, and failure shows an alert whose
	 * action reopens this dialog. The search key is consumed.
	 */
	public void showDialogLogin() {
		if(!isShowPopup && !isFinishing()) {
			isShowPopup = true;
			final View input = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
			myDialog = new AlertDialog.Builder(mContext).create();
			myDialog.setCancelable(false);
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.setTitle(mContext.getResources().getString(R.string.login));

			TextView etUsername = (TextView) input.findViewById(R.id.etUsername);
			etUsername.setText(PreferenceHelper
					.getInstance(mContext).getUsername());

			myDialog.setButton(this.getString(R.string.OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cleared before the attempt so the failure alert can call
							// showDialogLogin again.
							isShowPopup = false;
							// The username comes from preferences, not from the displayed field.
							String username = PreferenceHelper
									.getInstance(mContext).getUsername();
							String password = ((EditText) input
									.findViewById(R.id.etPassword)).getText()
									.toString();
							if (HomeManager.getInstance(mContext).login(
									username, password)) {
								myDialog.dismiss();
								PreferenceHelper.getInstance(mContext)
										.setOutApp(false);
							} else {
								// Login failed: show message, then ask again
								alert = ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_sign_in_message),
										getString(R.string.toast_login_false), new Runnable() {
											@Override
											public void run() {
												showDialogLogin();
											}
										});
								
							}
						}
					});

			myDialog.setButton2(this.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							gotoLogin();
							isShowPopup = false;
						}
					});

			myDialog.setView(input);
			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH
							&& event.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}
			});
			myDialog.show();
		}
	}

	/**
	 * The out-of-app flag is cleared so the login screen's resume does not raise the password
	 * dialog again.
	 */
	private void gotoLogin() {
		Intent i = new Intent(mContext, LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finishAll();
		PreferenceHelper.getInstance(mContext).setOutApp(false);
		mContext.startActivity(i);
	}

	private static void finishAll() {
		for (BaseActivity child : childActivities) {
			child.finish();
		}
	}
	
	/**
	 * Subclasses override this to refresh on a numeric event type; the base ignores every type.
	 */
	public void updateUI(int type) {
		switch (type) {
		default:
			break;
		}
		
	}

}
