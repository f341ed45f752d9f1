/*
 * Tests three UtilityFunction helpers: the Enter key listener, the digit filter and the check for
 * whether an SMS number is the last one stored.
 */
package com.seltevex.ax140.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.seltevex.ax140.android.AppTestCase;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class UtilityFunctionTest extends AppTestCase {
	@Test
	public void enterKeyRunsOnceAndOtherKeysPassOn() {
		final AtomicInteger runs = new AtomicInteger();
		View.OnKeyListener listener = UtilityFunction.getEnterkey(new Runnable() {
			@Override
			public void run() {
				runs.incrementAndGet();
			}
		});
		View view = new View(app());
		// Both the down and the up of Enter are consumed, returning true, but the runnable runs
		// only once in all, as the final count of 1 shows. Any other key returns false, so the
		// view handles it as usual.
		assertTrue(listener.onKey(view, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertTrue(listener.onKey(view, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		assertFalse(listener.onKey(view, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(1, runs.get());
	}

	@Test
	public void digitsOnlyKeepsOnlyTheDigits() {
		// The brackets and spaces in "(555) 123 4567" are dropped, and a string with no digits
		// gives "".
		assertEquals("5551234567", UtilityFunction.digitsOnly("(555) 123 4567"));
		assertEquals("", UtilityFunction.digitsOnly("abc"));
	}

	@Test
	public void checkLastDeleteIsTrueOnlyForTheOnlyStoredSmsNumber() {
		// With slot 0 empty and slot 1 filled, slot 1 is the only stored number, so it counts as
		// the last one. The empty slot 0 does not. Once slot 2 is filled too, slot 1 no longer
		// counts.
		pref().setSmsNumber(0, "");
		pref().setSmsNumber(1, "5550002");
		assertTrue(UtilityFunction.checkLastDelete(app(), 1));
		assertFalse(UtilityFunction.checkLastDelete(app(), 0));
		pref().setSmsNumber(2, "5550003");
		assertFalse(UtilityFunction.checkLastDelete(app(), 1));
	}
}
