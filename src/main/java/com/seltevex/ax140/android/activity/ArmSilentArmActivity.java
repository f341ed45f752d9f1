/*
 * A two-button screen that sends an arm or silent-arm command through HomeManager, each only after
 * the user confirms in a Yes/No dialog. The buttons are matched against the references kept in
 * onCreate.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.tracfone.android.R;

public class ArmSilentArmActivity extends BaseActivity {
	private static final String TAG = "ArmSilentArm";
	private Button btnArm, btnSilentArm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This precedes super.onCreate, which finds the top bar in this layout.
		setContentView(R.layout.activity_arm_silentarm);
		super.onCreate(savedInstanceState);
		Drawable d = mContext.getResources().getDrawable(R.drawable.top_bar);
		topbar.setTitleBackground(d);
		topbar.setTitle("Arm/Silent Arm");
		
		btnArm = (Button) findViewById(R.id.btnArm);
		btnSilentArm = (Button) findViewById(R.id.btnSilentArm);
	}

	/**
	 * A view other than the two buttons leaves runnable null, so no dialog appears. The No answer
	 * passes null and sends nothing.
	 */
	public void clickedCallActivity(View v) {
		Runnable runnable= null;
		if (v == btnArm) {
			runnable = new Runnable() {
				
				@Override
				public void run() {
					HomeManager.getInstance(mContext).setArmModeAX50();
			        
				}
			};
		} else if (v == btnSilentArm) {
			runnable = new Runnable() {
				
				@Override
				public void run() {
					HomeManager.getInstance(mContext).setArmSilentModeAX50();
			        
				}
			};
		}
		if (runnable != null) {
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
					getString(R.string.confirm_message), R.string.yes,
					R.string.no, runnable, null);
		}
	}
}
