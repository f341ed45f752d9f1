/*
 * Shows the sign-in screen, where the user's username and password are passed to
 * HomeManager.login. On success it records device type 1, opens HomeAX50Activity and closes
 * itself. The login Runnable is the one sign-in path: the button handler runs it, and it is also
 * handed to the Enter-key helper attached to the password field. onCreate also runs a one-time
 * data setup on first launch and pre-fills the username when the remember-me preference is set.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.tracfone.android.R;

public class LoginActivity extends BaseActivity {
    private Button btnLogIn;
    private Button btnSignUp;

    private EditText etUsername;
    private EditText etPassword;

    /**
     * Runs on the caller's thread. The boolean from HomeManager.login chooses between opening the
     * home screen and showing a failure alert. On failure the screen stays open with the typed
     * values, so the user can retry.
     */
    Runnable login = new Runnable() {
        @Override
        public void run() {
            String username = etUsername.getText().toString();
            String password = etPassword.getText().toString();

            boolean isAuthen = HomeManager.getInstance(mContext).login(username, password);
            if (isAuthen) {
                PreferenceHelper.getInstance(mContext).setDevicetype(1);

                Intent intent = new Intent(mContext, HomeAX50Activity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a HomeAX50Activity already in the task instead
                // of stacking a second one. The finish() call below then drops the login screen
                // from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                finish();
            } else
                ShowMessageView.showAlertDialog(mContext,
                        getString(R.string.dlg_sign_in_message),
                        getString(R.string.toast_login_false));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts this activity with ACTION_MAIN and CATEGORY_LAUNCHER but it is
        // not the root of its task, the app's task already exists. This copy closes at once,
        // before any layout is set, so the existing task is shown instead.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_login);

        // initdata runs only while the first-time flag is true, and the flag is cleared right
        // after, so later launches skip the setup.
        boolean isFirst = PreferenceHelper.getInstance(mContext).isFirsttime();
        if (isFirst) {
            HomeManager.getInstance(LoginActivity.this).initdata();
            PreferenceHelper.getInstance(mContext).setFirsttime(false);
        }

        etUsername = (EditText) findViewById(R.id.etUsername);
        UtilityFunction.setFont(mContext, etUsername);
        etUsername.setHintTextColor(getResources().getColor(R.color.hint_color));
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPassword.setOnKeyListener(UtilityFunction.getEnterkey(login));
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        UtilityFunction.setFont(mContext, etPassword);
        etPassword.setHintTextColor(getResources().getColor(R.color.hint_color));

        btnLogIn = (Button) findViewById(R.id.btnLogIn);
        UtilityFunction.setFont(mContext, btnLogIn);
        btnSignUp = (Button) findViewById(R.id.btnSignUn);
        UtilityFunction.setFont(mContext, btnSignUp);

        boolean isSaved = PreferenceHelper.getInstance(mContext).isRememberMe();
        // With remember-me set, the stored username is filled in and focus moves to the password
        // field.
        if (isSaved) {
            etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
            etPassword.requestFocus();
        }
    }

    public void clickedLogin(View v) {
        login.run();
    }

    public void clickedSignUp(View v) {
        // Finishing before starting sign-up removes the login screen from the back stack, so
        // backing out of sign-up does not return here.
        finish();
        Intent intent = new Intent(mContext, SignUpActivity.class);
        mContext.startActivity(intent);
    }
}
