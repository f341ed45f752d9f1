/*
 * Builds a reusable top bar from a layout, with a title, a home button and an optional right-hand
 * button. The constructor inflates the layout into this view and looks up its children.
 * setBackgroundForBtnMore then shows the right-hand area and gives the button either a label or a
 * background drawable, chosen by the BTN_ constants. Other setters change the title, the title
 * background, the home button and whether the right-hand button is enabled.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.tracfone.android.R;

public class TopBar extends RelativeLayout
{
	/**
	 * Codes for setBackgroundForBtnMore: values 0 to 2 set the button text, and values 3 to 6 set
	 * its background drawable.
	 */
	public static final int BTN_DONE = 0;
	public static final int BTN_EDIT = 1;
	public static final int BTN_LOG_OUT = 2;
	public static final int BTN_REFRESH = 3;
	public static final int BTN_READ_ARM = 4;
	public static final int BTN_READ_STATUS = 5;
	public static final int BTN_READ_EVENT = 6;
	
	private Button btnMore;
	private Button btnHome;
	private RelativeLayout rloMore;
	private RelativeLayout topbarTitle;
	private TextView tvTitle;
	
	private static final String TAG = "TopBar";
	/**
	 * Set from the constructor's context and used later to apply the font to the right-hand
	 * button.
	 */
	private Context mContext;
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Constructor for TopBar
	 * @param context
	 * @param attrs
	 */
	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);	
		// Inflating with attachToRoot true adds the layout's views as children of this bar, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.tracfone_top_bar, this, true);
		setmContext(context);
		this.rloMore = (RelativeLayout) findViewById(R.id.rloMore);
		this.btnMore = (Button) findViewById(R.id.btnMore);
		this.btnHome = (Button) findViewById(R.id.btnHome);
		this.topbarTitle = (RelativeLayout) findViewById(R.id.topbarTitle);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		UtilityFunction.setFont(context, tvTitle);
	}
	
	/**
	 * set Background for Button "More"
	 * @param id
	 * <br>
	 * TopBar.BTN_DONE -> set button text "Done"
	 * <br>
	 * TopBar.BTN_LOG_OUT -> set button text "Log Out"
	 */
	public void setBackgroundForBtnMore(int id) {
		// The right-hand area is only made visible here, so it stays hidden until this method is
		// first called.
		if(rloMore.getVisibility() != View.VISIBLE) {
			rloMore.setVisibility(View.VISIBLE);
		}
		View padding = this.findViewById(R.id.padding);
		padding.setVisibility(View.VISIBLE);
		
		// set Font for TextView
		UtilityFunction.setFont(mContext, btnMore);
		
		// A text code changes only the label and a drawable code changes only the background, so
		// the other property keeps whatever an earlier call set. A code outside 0 to 6 just shows
		// the area and sets the font.
		if(id == TopBar.BTN_DONE) btnMore.setText("Done");
		else if(id == TopBar.BTN_EDIT) btnMore.setText("Edit");
		else if(id == TopBar.BTN_LOG_OUT) btnMore.setText("Log Out");
		
		//Set UI refresh number
		else if(id == TopBar.BTN_REFRESH) {
			btnMore.setBackgroundResource(R.drawable.selector_read_number);
		} else if(id == TopBar.BTN_READ_ARM) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_arm_status);
		} else if(id == TopBar.BTN_READ_STATUS) {
			btnMore.setBackgroundResource(R.drawable.selector_read_status);
		} else if(id == TopBar.BTN_READ_EVENT) {
			btnMore.setBackgroundResource(R.drawable.selector_read_event);
		}
	}
	
	/**
	 * set Click action for Button "More"
	 * @param onClickListener
	 */
	public void setOnClickForMoreBtn(OnClickListener onClickListener) {
		btnMore.setOnClickListener(onClickListener);
	}
	
	/**
	 * set background for the title bar
	 * @param drawable
	 */
	public void setTitleBackground(Drawable drawable) {
		this.topbarTitle.setBackgroundDrawable(drawable);
	}
	
	/**
	 * True enables the button and false disables it.
	 */
	public void setEnableBtnDone(boolean isEnableBtnDone) {
		// Both clickable and enabled are set so that the disabled look matches the button ignoring
		// taps.
		this.btnMore.setClickable(isEnableBtnDone);
		this.btnMore.setEnabled(isEnableBtnDone);
	}
	
	public void setHomeVisibility(int visibility) {
		// Takes a View visibility constant such as View.VISIBLE or View.GONE.
		this.btnHome.setVisibility(visibility);
	}
	
	public void setBtnBack() {
		// Swaps the home button's background for the back-arrow drawable; its click handling is
		// not changed.
		this.btnHome.setBackgroundResource(R.drawable.selector_btn_back);
	}
	
	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
