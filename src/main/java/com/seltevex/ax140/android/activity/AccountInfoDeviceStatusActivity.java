/*
 * A menu screen that opens the settings, device status or About screen for the tapped row.
 * onCreate keeps two row references so clickedCallActivity can match those rows by identity; the
 * About row is matched by its id.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.tracfone.android.R;

public class AccountInfoDeviceStatusActivity extends BaseActivity {
	private static final String TAG = "AccountInfoDeviceStatusActivity";
	private LinearLayout lloDeviceStatus, lloAccountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, which finds the top bar in this layout.
		setContentView(R.layout.activity_account_info_device_status);
		super.onCreate(savedInstanceState);
		
		Drawable d = mContext.getResources().getDrawable(R.drawable.account_info_device_status_title);
		topbar.setTitleBackground(d);

		lloDeviceStatus = (LinearLayout) findViewById(R.id.actDeviceStatus);
		lloAccountInfo = (LinearLayout) findViewById(R.id.actAccountInfo);

	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task and finishes
	 * the screens above it. A view that matches none of the three rows only logs an error.
	 */
	public void clickedCallActivity(View v) {
		Intent intent = null;
		if (v == lloAccountInfo) {
			intent = new Intent(mContext, SettingActivity.class);
		} else if (v == lloDeviceStatus) {
			intent = new Intent(mContext, DeviceStatusActivity.class);
		} else if (v.getId() == R.id.actAbout) {
			intent = new Intent(mContext, AboutActivity.class);
		}

		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);

		} else {
			LogUtil.e(TAG, "Can not start any activity");
		}
	}
}
