/*
 * Shows the About screen. After BaseActivity's shared setup it sets the title bar, then applies
 * the app font to three text views and makes the provider label bold.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.tracfone.android.R;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This comes before super.onCreate because BaseActivity.onCreate looks up the top bar in
		// this layout. In the other order topbar would be null.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		Drawable d = mContext.getResources().getDrawable(R.drawable.top_bar);
		topbar.setTitleBackground(d);
		topbar.setTitle("About");
		
		TextView txtCopyright = (TextView) findViewById(R.id.txtCopyright);
		UtilityFunction.setFont(mContext, txtCopyright);
		
		TextView lblEmailSupport = (TextView) findViewById(R.id.lblEmailSupport);
		 UtilityFunction.setFont(mContext, lblEmailSupport);
		 
		 TextView lbprovided_by = (TextView) findViewById(R.id.lbprovided_by);
		 UtilityFunction.setFont(mContext, lbprovided_by);
		 lbprovided_by.setTypeface(lbprovided_by.getTypeface(), Typeface.BOLD);

	}
}
