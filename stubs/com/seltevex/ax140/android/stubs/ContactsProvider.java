/*
 * Stand-in for Android's contacts provider, which Robolectric lacks. It holds the contacts that a
 * test adds and answers the app's queries: a contact by its URI, that contact's phone rows, and
 * the phone lookup by number. A test registers it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package com.seltevex.ax140.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
	private final List<String[]> contacts = new ArrayList<String[]>();

	/** Adds a contact with one phone number and returns its URI. */
	public Uri add(String name, String number) {
		contacts.add(new String[] { name, number });
		return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contacts.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Unlike Android's contacts provider, this stub ignores projection, selection and
		// sortOrder and always returns these three columns. Any URI other than contacts or
		// phone_lookup is matched on selectionArgs[0] as the contact id.
		List<String> path = uri.getPathSegments();
		MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID,
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
		for (int i = 0; i < contacts.size(); i++) {
			String id = String.valueOf(i + 1);
			boolean match;
			if (path.get(0).equals("phone_lookup")) {
				match = PhoneNumberUtils.compare(path.get(1), contacts.get(i)[1]);
			} else if (path.get(0).equals("contacts")) {
				match = path.get(1).equals(id);
			} else {
				// data/phones, selected by contact id
				match = selectionArgs[0].equals(id);
			}
			if (match) {
				cursor.addRow(new Object[] { id, contacts.get(i)[0], contacts.get(i)[1] });
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
