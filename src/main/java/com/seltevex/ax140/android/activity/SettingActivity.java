/*
 * Shows the account details kept in PreferenceHelper: the username and address are copied into
 * text views every time the screen resumes. The top bar's edit button opens SettingEditActivity.
 * The username and password labels and both value views are given the app font in onCreate, and
 * the address view is made scrollable.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";

    private TextView tvUsername ;
    private TextView tvAddress ;

    private TextView lbUsername ;
    private TextView lbAddress ;
    private TextView lbPassword ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);

        Drawable title = mContext.getResources().getDrawable(R.drawable.top_bar);
        topbar.setTitleBackground(title);
        topbar.setTitle("Account Info");
        topbar.setBackgroundForBtnMore(TopBar.BTN_EDIT);

        topbar.setOnClickForMoreBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingEditActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a SettingEditActivity already in the task
                // instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

        tvUsername = (TextView) findViewById(R.id.tvUsername);
        UtilityFunction.setFont(mContext, tvUsername);
        tvAddress= (TextView) findViewById(R.id.tvAddress);
        UtilityFunction.setFont(mContext, tvAddress);
        // Lets the address text scroll when it is longer than the view can show.
        tvAddress.setMovementMethod(ScrollingMovementMethod.getInstance());

        lbUsername = (TextView)findViewById(R.id.lbUsername);
        UtilityFunction.setFont(mContext, lbUsername);
        lbAddress = (TextView)findViewById(R.id.lbAddress);
        UtilityFunction.setFont(mContext, lbAddress);
        lbPassword = (TextView)findViewById(R.id.lbPassword);
        UtilityFunction.setFont(mContext, lbPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading in onResume instead of onCreate means values changed while another screen was on
        // top, such as the edit screen, show up when this one returns.
        tvUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
        tvAddress.setText(PreferenceHelper.getInstance(mContext).getAddress());
    }
    @Override
    public void clickedBtnHome(View v) {
        // The home button here only closes this screen, returning to whatever lies beneath it in
        // the back stack.
        finish();
    }
}
