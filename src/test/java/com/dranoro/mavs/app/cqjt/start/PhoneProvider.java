/*
 * Answers queries on the platform's contacts and media Uris from an in-memory SQLite database that
 * onCreate builds from a JSON list of names and phones. table maps each Uri to one of five tables,
 * and query, insert and openFile all go through it; openFile opens the file at the _data path of
 * the row that query returns. The database is created once per provider and closed in shutdown, so
 * every other call needs onCreate to have run first.
 */
package com.dranoro.mavs.app.cqjt.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;

/**
 * For the start command: the phone's contacts and pictures, served as Android's contacts and media
 * providers serve them (content://com.android.contacts/contacts and .../data/phones, the contacts
 * of stubs/data/contacts.json; content://media/external/images/media[/id], the pictures added to
 * it, and likewise .../video/media and .../audio/media). Queries run on a small in-memory SQLite database.
 */
public class PhoneProvider extends ContentProvider {
	/**
	 * Null until onCreate runs; closed by shutdown.
	 */
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT)");
		for (String media : new String[] { "images", "video", "audio" })
			db.execSQL("CREATE TABLE " + media + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT)");
		try {
			// The path is relative to the working directory. Any read or parse failure, including
			// an entry without a name or phone key, stops the provider's creation.
			JSONArray contacts = new JSONArray(new String(Files.readAllBytes(new File("stubs/data/contacts.json").toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < contacts.length(); i++) {
				ContentValues c = new ContentValues();
				c.put("display_name", contacts.getJSONObject(i).getString("name"));
				// One ContentValues fills both tables. insert returns the new contacts row id,
				// which becomes the phone row's contact_id, and data1 is added after that. Because
				// c never holds _id, SQLite assigns the phones _id.
				c.put("contact_id", db.insert("contacts", null, c));
				c.put("data1", contacts.getJSONObject(i).getString("phone"));
				db.insert("phones", null, c);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read stubs/data/contacts.json", e);
		}
		return true;
	}

	/** The table of a Uri: images, video, audio, phones, contacts, or null for one this phone has no rows of. */
	private static String table(Uri uri) {
		List<String> p = uri.getPathSegments();
		// The checks run in order. A second segment of images, video or audio wins, so
		// external/images/media/7 gives images. Next, any phones segment wins, so data/phones
		// gives phones. A path whose first segment is contacts gives contacts, and an empty path
		// gives null.
		return p.size() > 1 && p.get(1).matches("images|video|audio") ? p.get(1) : p.contains("phones") ? "phones" : !p.isEmpty() && p.get(0).equals("contacts") ? "contacts" : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		// A Uri without a table gets an empty cursor instead of an error. The cursor has the
		// requested columns, or only _id when no projection is given.
		if (table == null) return new MatrixCursor(projection == null ? new String[] { "_id" } : projection);
		String id = uri.getLastPathSegment();
		// A numeric last segment selects that one row and replaces any selection the caller
		// passed. For example, .../images/media/3 queries images where _id = 3.
		if (id != null && id.matches("\\d+"))
			return db.query(table, projection, "_id = ?", new String[] { id }, null, null, sortOrder);
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the Uri that was given, so inserting into .../images/media
		// a row that gets id 4 returns .../images/media/4.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the _data column is read. The file is always opened read-only, whatever mode is
		// asked for, and the cursor is closed when the method returns.
		try (Cursor c = query(uri, new String[] { "_data" }, null, null, null)) {
			// An empty result, including the empty cursor of a Uri without a table, is reported as
			// a missing file.
			if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public void shutdown() {
		db.close();
	}

	@Override
	public String getType(Uri uri) {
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
