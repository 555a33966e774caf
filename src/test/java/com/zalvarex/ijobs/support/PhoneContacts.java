package com.zalvarex.ijobs.support;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contact book under Robolectric, which has none: contacts with one e-mail each, answering the two
 * ContactsContract queries the app makes (all contacts; the e-mails of one contact), and keeping the contacts the
 * app writes (a raw contact, then its data rows, as ContentResolver.applyBatch inserts them).
 */
public class PhoneContacts extends ContentProvider {

	private static final List<String[]> contacts = new ArrayList<>();
	private static final List<ContentValues> saved = new ArrayList<>();
	private static int rawContacts;

	/** Installs the contact book with these contacts, given as name, e-mail, name, e-mail, ... */
	public static void install(String... namesAndEmails) {
		contacts.clear();
		saved.clear();
		for (int i = 0; i < namesAndEmails.length; i += 2) {
			contacts.add(new String[] { namesAndEmails[i], namesAndEmails[i + 1] });
		}
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/** The ContactsContract.Data rows the app has written since install, in order. */
	public static List<ContentValues> saved() {
		return saved;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID });
			for (int i = 0; i < contacts.size(); i++) {
				cursor.addRow(new Object[] { String.valueOf(i + 1) });
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Email.DATA });
		int i = Integer.parseInt(selectionArgs[0]) - 1;
		cursor.addRow(new Object[] { contacts.get(i)[0], contacts.get(i)[1] });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
			return ContentUris.withAppendedId(uri, ++rawContacts);
		}
		saved.add(values);
		return ContentUris.withAppendedId(uri, saved.size());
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
