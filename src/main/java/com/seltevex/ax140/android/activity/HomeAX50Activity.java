/*
 * Home screen whose buttons each open one screen. clickedCallActivity maps the tapped view's id to
 * the activity class to start, and unknown ids start nothing.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.tracfone.android.R;

/**
 * The home screen: one button for each of the app's screens.
 */
public class HomeAX50Activity extends BaseActivity {
	private static final String TAG = "HomeAX50Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so BaseActivity can find the top bar in this layout.
		setContentView(R.layout.activity_ax50home);
		super.onCreate(savedInstanceState);
		Drawable d = mContext.getResources().getDrawable(R.drawable.home_top_bar);
		topbar.setTitleBackground(d);
	}

	public void clickedCallActivity(View v) {
		Intent intent = null;
		// The view's id alone chooses the screen. btnArm opens ArmSilentArmActivity, not
		// ArmActivity, and btnSetting opens AccountInfoDeviceStatusActivity.
		switch (v.getId()) {
		case R.id.btnArmDisarm:
			intent = new Intent(mContext, ArmActivity.class);
			break;
		case R.id.btnArm:
			intent = new Intent(mContext, ArmSilentArmActivity.class);
			break;
		case R.id.btnCallNo:
			intent = new Intent(mContext, ManageCallActivity.class);
			break;
		case R.id.btnSmsNo:
			intent = new Intent(mContext, ManageSMSActivity.class);
			break;
		case R.id.btnSetting:
			intent = new Intent(mContext, AccountInfoDeviceStatusActivity.class);
			break;
		default:
			// An id not listed here logs and returns before startActivity, so intent is never null
			// when it is started.
			LogUtil.e(TAG, "Can not start any activity");
			return;
		}
		mContext.startActivity(intent);
	}
}
