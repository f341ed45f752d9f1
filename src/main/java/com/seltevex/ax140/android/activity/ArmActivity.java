/*
 * Lets the user pick one of five arm/disarm modes, shown as mutually exclusive checked items. The
 * last confirmed choice is stored in PreferenceHelper as a number from 1 to 5. restoreLatestOption
 * redraws it on create, on resume, on updateUI type 4 and when a change is declined. Each tap
 * checks its item at once, but only a Yes stores the number and sends the matching HomeManager
 * command. The top bar button asks for the arm status to be read, also after confirmation.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

public class ArmActivity extends BaseActivity {
	protected static final String TAG = "ArmActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate, which looks up the top bar in this layout.
		setContentView(R.layout.activity_arm);
		super.onCreate(savedInstanceState);
		Drawable d = mContext.getResources().getDrawable(R.drawable.arm_disarm_tit);
		topbar.setTitleBackground(d);
		topbar.setBackgroundForBtnMore(TopBar.BTN_READ_ARM);
		topbar.setOnClickForMoreBtn(clickReadArmStatus());
		
		restoreLatestOption();
	}
	
	/**
	 * The read request is sent only on Yes; No passes null, so nothing happens.
	 */
	private View.OnClickListener clickReadArmStatus() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						HomeManager.getInstance(mContext).sendReadArmStatus();
					}
				};

				ShowMessageView.showQuestion(mContext,
						R.string.dlg_sign_in_title,
						getString(R.string.confirm_message), R.string.yes,
						R.string.no, runnable, null);

			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		restoreLatestOption();
	}
	
	
	/**
	 * Clears all five items, then checks the one for the stored number: 1 Arm, 2 Arm silent, 3 Arm
	 * home, 4 Arm home silent, 5 Disarm. Any other value leaves every item unchecked.
	 */
	private void restoreLatestOption() {
		resetAllToUnchecked();
		int id = PreferenceHelper.getInstance(mContext).getArmDisarm();
		switch (id) {
		case 1: {
			CheckedTextView btnArm = (CheckedTextView) findViewById(R.id.btnArm);
			btnArm.setChecked(true);
			break;
		}
		case 2: {
			CheckedTextView btnArmSilent = (CheckedTextView) findViewById(R.id.btnArmSilent);
			btnArmSilent.setChecked(true);
			break;
		}
		case 3: {
			CheckedTextView btnArmHome = (CheckedTextView) findViewById(R.id.btnArmHome);
			btnArmHome.setChecked(true);
			break;
		}
		case 4: {
			CheckedTextView btnArmHomeSilent = (CheckedTextView) findViewById(R.id.btnArmHomeSilent);
			btnArmHomeSilent.setChecked(true);
			break;
		}
		case 5: {
			CheckedTextView btnDisArm = (CheckedTextView) findViewById(R.id.btnDisArm);
			btnDisArm.setChecked(true);
			break;
		}
		default:
			break;
		}
	}
	
	private void resetAllToUnchecked() {
		CheckedTextView btnArm = (CheckedTextView) findViewById(R.id.btnArm);
		btnArm.setChecked(false);
		
		CheckedTextView btnArmSilent = (CheckedTextView) findViewById(R.id.btnArmSilent);
		btnArmSilent.setChecked(false);
		
		CheckedTextView btnArmHome = (CheckedTextView) findViewById(R.id.btnArmHome);
		btnArmHome.setChecked(false);
		
		CheckedTextView btnArmHomeSilent = (CheckedTextView) findViewById(R.id.btnArmHomeSilent);
		btnArmHomeSilent.setChecked(false);
		
		CheckedTextView btnDisArm = (CheckedTextView) findViewById(R.id.btnDisArm);
		btnDisArm.setChecked(false);
	}

	/**
	 * v must be one of the five CheckedTextViews. For example, tapping Arm home checks it right
	 * away; Yes then stores 3 and calls setHomeMode with ARM_HOME. No redraws from the stored
	 * number, so the previous choice reappears.
	 */
	public void clickedItem(final View v) {
		resetAllToUnchecked();
		((CheckedTextView)v).setChecked(true);
		
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				// The numbers stored here must match the cases in restoreLatestOption, or a
				// different item is shown when the screen is redrawn.
				switch (v.getId()) {
				case R.id.btnArm: {
					PreferenceHelper.getInstance(mContext).setArmDisarm(1);
					HomeManager.getInstance(mContext).setAwayMode(CommConstant.ARM_AWAY);
					break;
				}
				case R.id.btnArmSilent: {
					PreferenceHelper.getInstance(mContext).setArmDisarm(2);
					HomeManager.getInstance(mContext).setAwayMode(CommConstant.ARM_AWAY_SILENT);
					break;
				}
				case R.id.btnArmHome: {
					PreferenceHelper.getInstance(mContext).setArmDisarm(3);
					HomeManager.getInstance(mContext).setHomeMode(CommConstant.ARM_HOME);
					break;
				}
				case R.id.btnArmHomeSilent: {
					PreferenceHelper.getInstance(mContext).setArmDisarm(4);
					HomeManager.getInstance(mContext).setHomeMode(CommConstant.ARM_HOME_SILENT);
					break;
				}
				case R.id.btnDisArm: {
					PreferenceHelper.getInstance(mContext).setArmDisarm(5);
					HomeManager.getInstance(mContext).setDisMode(CommConstant.DISARM);
					break;
				}
				default:
					break;
				}
			}
		};

		
		Runnable runnableNo = new Runnable() {
			
			@Override
			public void run() {
				restoreLatestOption();
			}
		};
		

		ShowMessageView.showQuestion(mContext,
				R.string.dlg_sign_in_title,
				getString(R.string.confirm_message), R.string.yes,
				R.string.no, runnable, runnableNo);
	}
	
	/**
	 * Type 4 redraws the selection from preferences; every other type gets only the base handling.
	 */
	@Override
	public void updateUI(int type) {
		super.updateUI(type);
		switch (type) {
		case 4:
			restoreLatestOption();
			break;
		default:
			break;
		}
	}
}
