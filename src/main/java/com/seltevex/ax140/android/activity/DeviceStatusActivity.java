/*
 * Shows the stored arm mode as text and lets the user ask the device for a fresh one. The top
 * bar's extra button opens a yes/no question, and a yes makes HomeManager send the status query by
 * SMS. When the reply arrives, SmsReceiver stores the mode and calls updateUI with type 4, which
 * rereads the preference and refreshes the label.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

/**
 * Shows the device's arm status as the app knows it: the stored mode of ArmActivity.
 */
public class DeviceStatusActivity extends BaseActivity {
	/** Indexed by the stored mode, 0 when none was read yet. */
	private static final String[] MODES = { "Not read yet", "Arm", "Arm Silent", "Arm Home",
			"Arm Home Silent", "Disarm" };
	private TextView tvArmStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so BaseActivity can find the top bar in this layout.
		setContentView(R.layout.activity_device_status);
		super.onCreate(savedInstanceState);
		Drawable d = mContext.getResources().getDrawable(R.drawable.device_stats_title);
		topbar.setTitleBackground(d);
		topbar.setBackgroundForBtnMore(TopBar.BTN_READ_STATUS);
		topbar.setOnClickForMoreBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
						getString(R.string.confirm_message), R.string.yes, R.string.no, new Runnable() {
							@Override
							public void run() {
								HomeManager.getInstance(mContext).sendReadArmStatus();
							}
						}, null);
			}
		});
		tvArmStatus = (TextView) findViewById(R.id.tvArmStatus);
		// Shows whatever is stored now, so the label stays at MODES[0] until the device has
		// reported a status.
		showArmStatus();
	}

	private void showArmStatus() {
		int mode = PreferenceHelper.getInstance(mContext).getArmDisarm();
		// Any stored value outside 1 to 5, such as 0 or 7, shows MODES[0]. Mode 3, for example,
		// shows "Arm Home".
		tvArmStatus.setText(mode >= 1 && mode < MODES.length ? MODES[mode] : MODES[0]);
	}

	@Override
	public void updateUI(int type) {
		super.updateUI(type);
		// Type 4 is the one SmsReceiver passes after storing a status reply, so other update types
		// leave the label as it is.
		if (type == 4) {
			showArmStatus();
		}
	}
}
