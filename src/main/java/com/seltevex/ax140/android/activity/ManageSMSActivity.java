/*
 * Edits three stored SMS numbers, one NumberView per slot, each built with mode 1 and filled from
 * PreferenceHelper.getSmsNumber. The views report add, remove and contact-search actions back
 * through the InumberItemClick callbacks. Each change is confirmed in a dialog before
 * HomeManager's addSMS, removeSMS or removeAllSMS is called. The refresh button asks for
 * confirmation and then calls sendReadSMS. A contact pick fills the slot recorded in
 * currentPosition once the picker returns. When updateUI is called with type 2, every slot is
 * reloaded from preferences.
 */
package com.seltevex.ax140.android.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.NumberAdapter;
import com.seltevex.ax140.android.view.NumberView;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;
import com.seltevex.tracfone.android.R;

public class ManageSMSActivity extends BaseActivity implements NumberAdapter.InumberItemClick {
    /**
     * Request code passed to startActivityForResult for the contact picker.
     */
    private static final int PICK_REQUEST = 1337;
    private static Uri CONTENT_URI = null;
    LinearLayout group;
    int type;
    Button delete;
    /**
     * Holds one view per slot, indexed by the stored-number position. Its length of 3 must match
     * the loop bounds in onCreate and setLastNumber.
     */
    NumberView[] mNumberViews = new NumberView[3];

    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_managesms);
        super.onCreate(savedInstanceState);
        // Any type other than 2 makes onActivityResult use the SMS wording (hint_sms_number) in
        // its message.
        type = 1;

        Drawable title = mContext.getResources().getDrawable(R.drawable.manage_sms_title);
        topbar.setTitleBackground(title);
        topbar.setBackgroundForBtnMore(TopBar.BTN_REFRESH);
        topbar.setOnClickForMoreBtn(clickReadNumber());
        // Reads ContactsContract.Contacts.CONTENT_URI by reflection into the static field used as
        // the picker's data URI. Any exception is ignored, and the field keeps its previous value.
        try {
            Class<?> clazz = Class.forName("android.provider.ContactsContract$Contacts");
            CONTENT_URI = (Uri) clazz.getField("CONTENT_URI").get(clazz);
        } catch (Exception e) {
        }
        group = (LinearLayout) findViewById(R.id.group);
        for (int i = 0; i < 3; i++) {
            String number = PreferenceHelper.getInstance(mContext).getSmsNumber(i);
            NumberView numberView = new NumberView(mContext, i, 1, this);
            // Null or empty stored numbers leave the slot blank when the screen is first built.
            if (number != null && !number.equalsIgnoreCase("")) {
                Log.d("load sms from db", "pos=" + i + "=" + number);
                numberView.setText(i, number);
            }

            mNumberViews[i] = numberView;
            group.addView(numberView);

        }
    }

    private void setLastNumber() {
        Log.d("update UI sms", "Load sms number");
        for (int i = 0; i < 3; i++) {
            String number = PreferenceHelper.getInstance(mContext).getSmsNumber(i);
            // Empty strings are written too, so a slot emptied in preferences appears empty; only
            // null is skipped and logged.
            if (number != null) {
                Log.d("load sms from db", "pos=" + i + "=" + number);
                mNumberViews[i].setText(i, number);
            } else {
                Log.d("load sms from db", "pos=" + i + "= error");
            }
        }
    }

    private View.OnClickListener clickReadNumber() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Runnable yes = new Runnable() {
                    public void run() {
                        HomeManager.getInstance(mContext).sendReadSMS();
                    }
                };
                ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                        getString(R.string.confirm_message), R.string.yes, R.string.no, yes, null);

            }
        };
    }

    @Override
    public void onAddNumber(final int position, final String number) {
        // Numbers shorter than 3 characters are rejected before any dialog. Every lowercase "x" in
        // the sms_number text becomes the 1-based slot, so position 2 reports 3.
        if ((number != null) && (number.length() >= 3)) {
            Runnable yes = new Runnable() {
                public void run() {
                    // Runs only on yes. It hides the keyboard and passes the number and slot to
                    // HomeManager.addSMS without changing the view here.
                    UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
                    HomeManager.getInstance(mContext).addSMS(number, position);
                }
            };
            ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                    getString(R.string.confirm_add_number), R.string.yes, R.string.no, yes, null);
        } else {
            String smsnumber = getString(R.string.sms_number);
            smsnumber = smsnumber.replaceAll("x", "" + (position + 1));
            ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), smsnumber);
        }

    }

    @Override
    public void onRemoveNumber(final int position) {
        Runnable yes = new Runnable() {
            public void run() {
                UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
                HomeManager.getInstance(mContext).removeSMS(position);
                mNumberViews[position].clear();
            }
        };
        // UtilityFunction.checkLastDelete only chooses the message: warning_delete_sms when it
        // returns true, confirm_delete_number otherwise. The same removal runnable runs on yes in
        // both cases.
        if (!UtilityFunction.checkLastDelete(mContext, position)) {
            ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                    getString(R.string.confirm_delete_number), R.string.yes, R.string.no, yes, null);
        } else
            ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                    getString(R.string.warning_delete_sms), R.string.yes, R.string.no, yes, null);

    }

    @Override
    public void onSearchfromContact(int position) {
        currentPosition = position;
        // The inherited isLoadfromContact flag stays raised while the picker is open and is
        // lowered in onActivityResult.
        isLoadfromContact = true;
        Intent i = new Intent(Intent.ACTION_PICK, CONTENT_URI);
        startActivityForResult(i, PICK_REQUEST);
    }

    public void onDeleteAll(View v) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Blanks every slot view first, then hides the keyboard and asks HomeManager to
                // remove all SMS numbers.
                for (int i = 0; i < mNumberViews.length; i++) {
                    mNumberViews[i].clear();
                }
                UtilityFunction.hideKeyboard(mContext, group);
                HomeManager.getInstance(mContext).removeAllSMS();
            }
        };

        ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title,
                getString(R.string.confirm_delete_all), R.string.yes, R.string.no, runnable, null);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Lowered for every result, including a cancelled pick.
        isLoadfromContact = false;
        if (resultCode == Activity.RESULT_OK) {
            String no = "";
            Uri contactData = data.getData();
            Cursor cur = managedQuery(contactData, null, null, null, null);
            ContentResolver contentResolver = getContentResolver();

            // Looks up the picked contact's _ID, then queries the phone table for rows with that
            // contact ID and keeps the first number with dashes removed. A contact without phone
            // rows leaves no empty.
            if (cur.moveToFirst()) {
                String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                Cursor phoneCur = contentResolver.query(Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + " = ?", new String[] { id }, null);
                if (phoneCur.moveToFirst()) {
                    no = phoneCur.getString(
                            phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            .replaceAll("-", "");
                }
                phoneCur.close();
            }

            no = UtilityFunction.digitsOnly(no);
            // The cleaned number must be 3 to 32 characters long. For example, 555-1234 becomes
            // 5551234, with 7 characters, and fills the slot from currentPosition. Anything
            // outside that range shows invalid_contact.
            if ((no.length() <= 32) && (no.length() >= 3)) {
                if (no.equals("") || (no == null)) {
                    String toast = getString(R.string.toast_nonumber);
                    if (type == 2)
                        toast = toast.replaceAll(CommConstant.SIGN_TYPE,
                                getString(R.string.hint_call_number));
                    else
                        toast = toast.replaceAll(CommConstant.SIGN_TYPE,
                                getString(R.string.hint_sms_number));
                    ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), toast);
                } else {
                    mNumberViews[currentPosition].setText(currentPosition, no);
                }
            } else {
                ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
                        getString(R.string.invalid_contact));
            }
        }

    }

    @Override
    public void updateUI(int type) {
        // The base handling runs for every type. Only type 2 also reloads all slots from
        // preferences.
        super.updateUI(type);
        if (type == 2) {
            setLastNumber();
        }
    }

}
