package com.zalvarex.ijobs.support;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Data;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's contact book under Robolectric, which has none: contacts with one data row each (an e-mail address
 * or a company), answering the ContactsContract queries the app makes: all contacts (WhosComing), the e-mails of
 * one contact (WhosComing) or of all (DialogContactList), the data rows of one kind (ContactBook). A selection is
 * "column = ?"; rows come in the order installed. The app reads an e-mail's name from Email.DISPLAY_NAME (data4,
 * the address's own display name), so an e-mail row carries the contact's name there too. It keeps the contacts
 * the app writes (a raw contact, then its data rows, as ContentResolver.applyBatch inserts them).
 */
public class PhoneContacts extends ContentProvider {

	private static final List<String> COLUMNS = Arrays.asList(Data._ID, Data.CONTACT_ID, Data.DISPLAY_NAME,
			Data.MIMETYPE, Data.DATA1, Data.DATA4);
	private static final List<String[]> rows = new ArrayList<>();
	private static final List<ContentValues> saved = new ArrayList<>();
	private static int rawContacts;

	/**
	 * Installs the contact book with these contacts, given as name, value, name, value, ...; kind says what each
	 * value is: Email.CONTENT_ITEM_TYPE (an address) or Organization.CONTENT_ITEM_TYPE (a company).
	 */
	public static void install(String kind, String... namesAndValues) {
		rows.clear();
		saved.clear();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String id = String.valueOf(rows.size() + 1);
			String name = namesAndValues[i];
			rows.add(new String[] { id, id, name, kind, namesAndValues[i + 1], kind.equals(Email.CONTENT_ITEM_TYPE) ? name : null });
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
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS.toArray(new String[0]));
		for (String[] row : rows) {
			if (uri.equals(Email.CONTENT_URI) && !row[3].equals(Email.CONTENT_ITEM_TYPE)
					|| selection != null && !row[COLUMNS.indexOf(selection.split(" ")[0])].equals(selectionArgs[0])) {
				continue;
			}
			MatrixCursor.RowBuilder values = cursor.newRow();
			for (String column : cursor.getColumnNames()) {
				values.add(row[COLUMNS.indexOf(column)]);
			}
		}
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
