/*
 * Tests the NumberView row and the PickSystemDialog list on their own, outside the screens. Each
 * listener callback is recorded as a string, and the calls are then compared in order.
 */
package com.seltevex.ax140.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.seltevex.ax140.android.AppTestCase;
import com.seltevex.tracfone.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ViewsTest extends AppTestCase {
	@Test
	public void numberViewButtonsReachTheListenerWithTheSlot() {
		final List<String> calls = new ArrayList<String>();
		// Every callback below reports 3, the first int passed to the constructor, as the slot
		// position. With these arguments, the edit box shows the call-number hint.
		NumberView view = new NumberView(app(), 3, 2, new NumberAdapter.InumberItemClick() {
			@Override
			public void onAddNumber(int position, String number) {
				calls.add("add " + position + " " + number);
			}

			@Override
			public void onRemoveNumber(int position) {
				calls.add("remove " + position);
			}

			@Override
			public void onSearchfromContact(int position) {
				calls.add("contact " + position);
			}
		});
		assertEquals(app().getString(R.string.hint_call_number), ((EditText) view.findViewById(R.id.edit_number)).getHint());
		// The add callback carries the number typed into the row. Remove and contact carry only
		// the position.
		view.setText(3, "5550004");
		view.findViewById(R.id.btn_add).performClick();
		view.findViewById(R.id.btn_remove).performClick();
		view.findViewById(R.id.img_contact).performClick();
		assertEquals("[add 3 5550004, remove 3, contact 3]", calls.toString());
	}

	@Test
	public void pickSystemDialogReportsTheTappedRowAndCloses() {
		// A plain Activity hosts the dialog. The last constructor argument, 1, is the row shown
		// checked at first, as the checks on rows 1 and 2 confirm.
		Activity screen = start(Activity.class);
		final List<String> picked = new ArrayList<String>();
		PickSystemDialog dialog = new PickSystemDialog(screen, new String[] { "A", "B", "C" },
				new PickSystemDialog.IclickListener() {
					@Override
					public void onItemClick(int position, String name) {
						picked.add(position + " " + name);
					}
				}, 1);
		dialog.show();
		idle();
		ListView list = (ListView) dialog.findViewById(R.id.groupcheck);
		assertEquals(3, list.getAdapter().getCount());
		// Each getView call with a null convertView builds a fresh row, so the checks read the
		// adapter's own state for that position.
		assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
		assertFalse(((CheckedTextView) list.getAdapter().getView(2, null, list)).isChecked());

		// Clicking row 2 must report its position and its name, "C", and then dismiss the dialog.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("[2 C]", picked.toString());
		assertFalse(dialog.isShowing());
	}
}
