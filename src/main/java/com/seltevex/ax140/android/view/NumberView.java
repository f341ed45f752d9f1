/*
 * Inflates one slot row into itself and wires its three buttons to the listener, each call
 * carrying the position fixed at construction. The add button reads the field's text at tap time,
 * so the listener receives exactly what was typed. setText and clear change only the field;
 * nothing here stores or sends numbers.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltevex.tracfone.android.R;

/**
 * One number slot: the number field with its contacts, add and remove buttons, which report to
 * the listener with the slot's position. Type 2 is a call slot, 1 an SMS slot.
 */
public class NumberView extends LinearLayout {
	private EditText editNumber;

	public NumberView(Context context, final int position, int type,
			final NumberAdapter.InumberItemClick listener) {
		super(context);
		// attachToRoot true puts the inflated row inside this LinearLayout, so the findViewById
		// calls below find its views.
		LayoutInflater.from(context).inflate(R.layout.inflater_number, this, true);
		editNumber = (EditText) findViewById(R.id.edit_number);
		// Any type other than 2 gets the SMS hint.
		editNumber.setHint(type == 2 ? R.string.hint_call_number : R.string.hint_sms_number);

		findViewById(R.id.img_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSearchfromContact(position);
			}
		});
		findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAddNumber(position, editNumber.getText().toString());
			}
		});
		findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRemoveNumber(position);
			}
		});
	}

	public void setText(int position, String number) {
		editNumber.setText(number);
	}

	public void clear() {
		editNumber.setText("");
	}
}
