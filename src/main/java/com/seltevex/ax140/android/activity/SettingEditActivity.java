/*
 * Lets the user edit the stored account username, address and password. onCreate fills the
 * username and address fields from PreferenceHelper and masks both password fields. It also wires
 * the top bar's button to handleDoneAX54, which checks the fields, writes them back to
 * preferences, changes the password through HomeManager when one is given, and finishes.
 * clickedBtnDone applies different checks, always requires a 4-character password and saves only
 * after a yes/no question. handleDoneAX140 saves only the username and address and returns to
 * SettingActivity.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

/**
 * Setting edit information account
 * 
 */
public class SettingEditActivity extends BaseActivity {
	private static final String TAG = "SettingEditActivity";
	private EditText etUsername;
	private EditText etAddress;
	private EditText etPassword;
	private EditText etConfirm;
	private Button btnDone;
	private TextView lbUsername;
	private TextView lbAddress;
	private TextView lbPassword;
	private TextView lbConfirmPassword;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		setContentView(R.layout.activity_setting_edit);
		super.onCreate(saveInstanceState);
		// topbar and mContext are used only after super.onCreate has run.
		topbar.setBackgroundForBtnMore(TopBar.BTN_DONE);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.top_bar);
		topbar.setTitleBackground(drawable);
		topbar.setTitle("Account Info");
		topbar.setOnClickForMoreBtn(clickedDoneTopbar);
		
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirm = (EditText) findViewById(R.id.etConfirmPassword);
		etAddress = (EditText) findViewById(R.id.etAddress);
		btnDone = (Button) findViewById(R.id.btnDone);
		
		etAddress.setText(PreferenceHelper.getInstance(mContext).getAddress());
		etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
		// The layout's own done button is hidden, so saving goes through the top bar button wired
		// above.
		btnDone.setVisibility(View.INVISIBLE);
		
		// Resets the typeface before masking so that hidden and shown characters use the same
		// default font.
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setTransformationMethod(new PasswordTransformationMethod());
		
		etConfirm.setTypeface(Typeface.DEFAULT);
		etConfirm.setTransformationMethod(new PasswordTransformationMethod());
		
		lbUsername = (TextView) findViewById(R.id.lbUsername);
		UtilityFunction.setFont(mContext, lbUsername);
		lbAddress = (TextView) findViewById(R.id.lbAddress);
		UtilityFunction.setFont(mContext, lbAddress);
		lbPassword = (TextView) findViewById(R.id.lbPassword);
		UtilityFunction.setFont(mContext, lbPassword);
		lbConfirmPassword = (TextView) findViewById(R.id.lbConfirmPassword);
		UtilityFunction.setFont(mContext, lbConfirmPassword);
	}
	
	/**
	 * Each call returns a new watcher. It reads both password fields directly instead of the
	 * changed text, so one instance can be attached to either field.
	 */
	public TextWatcher textWatcher() {
		return new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The done button is enabled only while both password fields are empty. Text in
				// either field disables it.
				if (etPassword.getText().toString().equalsIgnoreCase("") && etConfirm.getText().toString().equalsIgnoreCase("")) {
					topbar.setEnableBtnDone(true);
				}else {
					topbar.setEnableBtnDone(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}


	/**
	 * Done button
	 */
	public View.OnClickListener clickedDoneTopbar = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The top bar path uses handleDoneAX54's checks, so an empty password is accepted
			// here.
			handleDoneAX54();
		}
	};
	
	/**
	 * The order of the steps is: field checks first, then a yes/no question through
	 * ShowMessageView, and the save runs only as the runnable handed to it.
	 */
	public void clickedBtnDone(View v){
		final String username = etUsername.getText().toString();
		final String password = etPassword.getText().toString();
		String confirmPassword = etConfirm.getText().toString();
		
		// && binds tighter than ||, so this reads as (username changed and shorter than 3) or
		// passwords differ. An unchanged stored username "ab" passes, while a newly typed "ab"
		// fails.
		if (!username.equals(PreferenceHelper.getInstance(mContext).getUsername()) && username.length() < 3  
				|| !password.equals(confirmPassword)) {
			ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
					getString(R.string.toast_login_false));
		}
		else if(password.length() != 4){
			ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
					getString(R.string.toast_login_false));
		}
		else{
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					// The username is written only when it differs from the stored one, but the
					// password is always changed and stored.
					if (!username.equals(PreferenceHelper.getInstance(mContext).getUsername())) {
						PreferenceHelper.getInstance(mContext).setUsername(username);
						PreferenceHelper.getInstance(mContext).setRememberUsername(username);
					}
					HomeManager.getInstance(mContext).changePassword(password);
					PreferenceHelper.getInstance(mContext).setPassword(password);
					// The fields are cleared and the username is reloaded from preferences. The
					// activity stays open, unlike in handleDoneAX54.
					etConfirm.setText("");
					etPassword.setText("");
					etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
				}
			};
			
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
		}
	}
	
	@Override
	public void clickedBtnHome(View v) {
		finish();
	}
	
	/**
	 * Saves the username, remembered username and address, changes the device's password and saves
	 * it when one is given, then closes. The username must be 3 to 32 characters. The password and
	 * confirmation must match. The password must be empty or exactly 4 characters. For example, "abc"
	 * with two empty passwords passes and keeps the stored password, while "abc" with "12" fails.
	 */
	private void handleDoneAX54() {
		final String username = etUsername.getText().toString();
		final String password = etPassword.getText().toString();
		final String confirmPassword = etConfirm.getText().toString();
		final String address = etAddress.getText().toString();

		// Example: username "ab" fails. "abc" with "1234"/"1234" passes, and so does "abc" with
		// two empty fields. "abc" with "1234"/"1243" fails.
		if (username == null || username.length() < 3 || username.length() > 32 || password == null
				|| !password.equals(confirmPassword)
				|| (password.length() != 4 && password.length() != 0)) {
			ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
					getString(R.string.toast_login_false));
		}else {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					PreferenceHelper.getInstance(mContext).setUsername(username);
					PreferenceHelper.getInstance(mContext).setRememberUsername(username);
					PreferenceHelper.getInstance(mContext).setAddress(address);
					// An empty password keeps the stored one
					if (password.length() == 4) {
						HomeManager.getInstance(mContext).changePassword(password);
						PreferenceHelper.getInstance(mContext).setPassword(password);
					}
					etConfirm.setText("");
					etPassword.setText("");
					etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
					// The activity closes only after the preferences are written and the fields
					// are cleared.
					finish();
				}
			};

			// The runnable runs at once, with no question shown first.
			runnable.run();
		}
	}
	/**
	 * The username check runs inside the runnable and has no upper length limit. The password
	 * fields are cleared without being saved or sent to HomeManager.
	 */
	private void handleDoneAX140() {
		final String username = etUsername.getText().toString();
		final String address = etAddress.getText().toString();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (username == null || username.length() < 3 ) {
					ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
							getString(R.string.toast_login_false));
				}
				else {
					PreferenceHelper.getInstance(mContext).setAddress(address);
					PreferenceHelper.getInstance(mContext).setUsername(username);
					PreferenceHelper.getInstance(mContext).setRememberUsername(username);
					etConfirm.setText("");
					etPassword.setText("");
					
					Intent intent = new Intent(mContext,SettingActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses an existing SettingActivity and removes the
					// activities above it. This method does not call finish itself.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
				}
				
			}
		};
		
		runnable.run();
	}
}
