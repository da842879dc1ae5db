/*
 * A content provider over BibleDatabase that answers one kind of query, a chapter's verse rows,
 * and takes no writes. It opens the database once in onCreate and reuses that connection for every
 * query while the provider lives.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.sql.SQLException;

/**
 * Serves a chapter's verses to Verses' loader.
 */
public class BibleData extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://biblia.reina.valera1960.gratis.completa.BibleData/verses");
	private BibleDatabase database;

	@Override
	public boolean onCreate() {
		database = new BibleDatabase(getContext());
		try {
			database.open();
		} catch (SQLException e) {
			// Returning false tells Android the provider could not start.
			return false;
		}
		return true;
	}

	/** Verses passes the chapter number as the selection and the book id as the sort order. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The test passes selection "2" and sortOrder "1", which gives chapter 2 of book 1. A null
		// or non-numeric argument makes parseInt throw NumberFormatException.
		return database.getVerses(Integer.parseInt(sortOrder), Integer.parseInt(selection));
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
