/*
 * Collects a new account's username, password, confirmation and address, checks them, and after a
 * confirmation question asks HomeManager to create the account with the device type read from
 * preferences. When creation succeeds it offers to save the username as a phone number in the
 * contacts app. The offer's wording depends on whether that number already has a contact name.
 * Both the "No" answer and the return from the contacts editor lead to goToNextandFinish, which
 * opens HomeAX50Activity, stores the remember-me choice and closes. Back returns to LoginActivity.
 */
package com.seltevex.ax140.android.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UiUtilities;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.tracfone.android.R;

/**
 * Sign up 
 *
 */
public class SignUpActivity extends BaseActivity {
	private EditText etUsername;
	private EditText etPassword;
	private EditText etConfirmPassword;
	private EditText etAddress;
	private Button btnCreateAccount;
	private CheckBox cbRememberMe;
	/**
	 * clickedCreateAccount sets these before checkRuleLogin reads them, and the later callbacks
	 * read them again.
	 */
	String username;
	String password;
	String address;
	private int deviceType;
	/**
	 * Request code used to match the contacts editor's result in onActivityResult.
	 */
	private int CODE_SAVE_CONTACT = 10001;
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		setContentView(R.layout.activity_sign_up);
		super.onCreate(saveInstanceState);
		deviceType = PreferenceHelper.getInstance(mContext).getDevicetype();
		
		etUsername = (EditText) findViewById(R.id.etUsername);
		UtilityFunction.setFont(mContext, etUsername);
		etUsername.setHintTextColor(getResources().getColor(R.color.hint_color));
		
		etPassword = (EditText) findViewById(R.id.etPassword);
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setTransformationMethod(new PasswordTransformationMethod());
		UtilityFunction.setFont(mContext, etPassword);
		etPassword.setHintTextColor(getResources().getColor(R.color.hint_color));
		
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		etConfirmPassword.setTypeface(Typeface.DEFAULT);
		etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
		UtilityFunction.setFont(mContext, etConfirmPassword);
		etConfirmPassword.setHintTextColor(getResources().getColor(R.color.hint_color));
		
		etAddress = (EditText) findViewById(R.id.etAddress);
		UtilityFunction.setFont(mContext, etAddress);
		etAddress.setHintTextColor(getResources().getColor(R.color.hint_color));
		
		
		
		cbRememberMe = (CheckBox) findViewById(R.id.cbremember);
		UtilityFunction.setFont(mContext, cbRememberMe);
		cbRememberMe.setChecked(PreferenceHelper.getInstance(mContext).isRememberMe());
		
		// The remembered username is prefilled only when remember-me was stored as set.
		if (cbRememberMe.isChecked()) {
			etUsername.setText(PreferenceHelper.getInstance(mContext).getRememberUsername());
		}
		
		// Enter on the confirmation field only hides the keyboard and does not submit the form.
		etConfirmPassword.setOnKeyListener(UtilityFunction.getEnterkey(new Runnable() {
			@Override
			public void run() {
				UiUtilities.hideKeyboard(mContext, etConfirmPassword);
			}
		}));
	}
	
	/**
	 * Check Rule Login
	 * @return validate account
	 */
	private boolean checkRuleLogin() {
		// Every check runs and any failure clears the flag. "abc"/"1234"/"1234" passes, "ab" fails
		// on length, and confirmation "1235" fails on mismatch.
		boolean b = true;

		if (username == null || username.length() < 3 || username.length() > 32) {
			b = false;
		}

		if (password == null || password.length() != 4) {
			b = false;
		}
		// The confirmation is read straight from the field, while the username and password come
		// from the values clickedCreateAccount stored.
		String confirm = etConfirmPassword.getText().toString();
		if (confirm == null || confirm.length() != 4 || !confirm.equals(password)) {
			b = false;
		}

		return b;
	}
	/**
	 * Create account button action
	 */
	public void clickedCreateAccount(View v) {
		username = etUsername.getText().toString();
		password = etPassword.getText().toString();
		address = etAddress.getText().toString();
		if (!checkRuleLogin()) {
			ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), getString(R.string.sign_up_error));
		}
		else{
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					// The contact lookup below runs whatever createAccount returns, but the dialog
					// appears only when it returns true. On false the user stays on this screen.
					boolean requestValid = HomeManager.getInstance(mContext).createAccount(username, password, address, deviceType);
					String name = getContactDisplayNameByNumber(username);
					String msg = "";
					// An empty name means no contact matched the number.
					if ("".equals(name)) {
						 msg = "Save Alert Device # to contact?";
					}else{
						msg = "This Alert Device # is existed in contact.  Create new one?";
					}
					AlertDialog.Builder dialog = new AlertDialog.Builder(SignUpActivity.this);
					dialog.setTitle("Alert");
					dialog.setMessage(msg);
					dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens the contacts insert screen with the username prefilled as the
							// phone number. Its result arrives in onActivityResult.
							Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
							intent.putExtra(ContactsContract.Intents.Insert.PHONE,username);
							intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
							startActivityForResult(intent, CODE_SAVE_CONTACT);
						}
					});
					dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goToNextandFinish();
						}
					});
					if (requestValid) {
						dialog.show();
					}
				}
			};
			ShowMessageView.showQuestion(mContext, R.string.alert, getString(R.string.confirm_when_sign_up),
					R.string.OK, R.string.cancel, runnable, null);
		}
	}
	
	public void goToNextandFinish(){
		deviceType = 1;
		Intent intent = new Intent(mContext, HomeAX50Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// The remember-me choice is stored only on this path.
		PreferenceHelper.getInstance(mContext).setRememberMe(cbRememberMe.isChecked());
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);
		// The login screen is started first, then super.onBackPressed finishes this activity.
		super.onBackPressed();
	}
	
	public String getContactDisplayNameByNumber(String number) {
		// The number is URI-encoded before being appended to the phone lookup filter path.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String name = "";
		ContentResolver contentResolver = getContentResolver();
		Cursor contactLookup = contentResolver.query(uri,
		new String[] { BaseColumns._ID, PhoneLookup.DISPLAY_NAME },
		null, null, null);
		try {
			// A null cursor or no rows leaves the name as "". Otherwise moveToNext moves from
			// before the first row onto the first match, whose display name is returned.
			if (contactLookup != null && contactLookup.getCount() > 0) {
				contactLookup.moveToNext();
				name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			}
		} finally {
			if (contactLookup != null) {
			contactLookup.close();
			}
		}
		return name;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, including a cancelled editor, leads on to the next screen.
		if (requestCode == CODE_SAVE_CONTACT) {
			goToNextandFinish();
		}
	}
	
}
