/*
 * Only the callback interface through which each NumberView reports add, remove and contact-search
 * taps, with the tapped slot's position.
 */
package com.seltevex.ax140.android.view;

/**
 * Holds the listener of the number slots on the call and SMS screens.
 */
public class NumberAdapter {
	public interface InumberItemClick {
		void onAddNumber(int position, String number);

		void onRemoveNumber(int position);

		void onSearchfromContact(int position);
	}
}
