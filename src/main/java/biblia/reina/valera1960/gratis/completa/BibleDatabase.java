/*
 * Holds one SQLiteDatabase connection for the Bible text and for the user's notes, marks and
 * favourites. Callers create it, call open before any query, and call close when done. Single
 * values go through text. List queries return a raw Cursor that the caller owns. Note statements
 * join libros on clave so a note can be reached from a verse _id.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;
import java.util.Scanner;

/**
 * The verses, books, headings, commentaries, notes, marks and favourites. The database is made
 * from res/raw/biblia.sql the first time it is opened. Verses are filed under their book's id;
 * headings, commentaries and notes under the book's key.
 */
public class BibleDatabase {
	/**
	 * Shared head of the list queries. Its columns come in the order the list screens read by
	 * index: libro 1, capitulo 2, numero 3, nombre 4. It builds cita, such as "Génesis 1:3", and
	 * ends with a comma so each caller appends its last column and FROM clause.
	 */
	private static final String VERSE_LIST = "SELECT v._id, v.libro, v.capitulo, v.numero, l.nombre,"
			+ " l.nombre || ' ' || v.capitulo || ':' || v.numero AS cita, ";
	/**
	 * Ties a note, filed under the book key, to its verse row, filed under the book id. A note
	 * with no matching verse is left out of every query that uses this join.
	 */
	private static final String NOTE_JOIN = " FROM notas n JOIN libros l ON l.clave = n.libro"
			+ " JOIN versiculos v ON v.libro = l._id AND v.capitulo = n.capitulo AND v.numero = n.numero";
	private final Context context;
	/**
	 * Null until open succeeds; every method except open uses it.
	 */
	private SQLiteDatabase db;

	public BibleDatabase(Context context) {
		// Keeping the application context means this object does not hold an activity alive.
		this.context = context.getApplicationContext();
	}

	public void open() throws SQLException {
		try {
			// The first open builds the database through Helper.onCreate. Android's unchecked
			// SQLException is rethrown as the checked java.sql.SQLException that callers declare.
			db = new Helper(context).getWritableDatabase();
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		}
	}

	public void close() {
		db.close();
	}

	public String getBookName(int bookId) {
		return text("SELECT nombre FROM libros WHERE _id = ?", bookId);
	}

	public int getChapterCount(int bookId) {
		// COUNT(DISTINCT capitulo) counts only chapters that have at least one verse. An unknown
		// book gives "0", not null, so parseInt always gets a number here.
		return Integer.parseInt(text("SELECT COUNT(DISTINCT capitulo) FROM versiculos WHERE libro = ?", bookId));
	}

	public int getBookKey(int bookId) {
		// A book id with no row gives null from text, and parseInt rejects that with
		// NumberFormatException.
		return Integer.parseInt(text("SELECT clave FROM libros WHERE _id = ?", bookId));
	}

	public Cursor getBooks() {
		return db.rawQuery("SELECT _id, nombre FROM libros ORDER BY _id", null);
	}

	public Cursor getVerses(int bookId, int chapter) {
		// Returns the same five columns in the same order as searchVerses, sorted by verse number.
		return db.rawQuery("SELECT _id, numero, texto, mark, bis FROM versiculos WHERE libro = ? AND capitulo = ? ORDER BY numero",
				new String[]{String.valueOf(bookId), String.valueOf(chapter)});
	}

	public Cursor searchVerses(int bookId, int chapter, String text) {
		// The text is wrapped in % so it matches anywhere in the verse. SQLite's LIKE ignores case
		// only for ASCII letters, so "Tierra" matches "tierra" but "É" does not match "é".
		return db.rawQuery("SELECT _id, numero, texto, mark, bis FROM versiculos WHERE libro = ? AND capitulo = ? AND texto LIKE ? ORDER BY numero",
				new String[]{String.valueOf(bookId), String.valueOf(chapter), "%" + text + "%"});
	}

	/** Flips the verse's mark and returns whether it is marked now. */
	public boolean toggleMark(String verseId) {
		return toggle("mark", verseId);
	}

	/** Flips the verse's favourite flag and returns whether it is a favourite now. */
	public boolean toggleFavorite(String verseId) {
		return toggle("fav", verseId);
	}

	public boolean isFavorite(String verseId) {
		// The flag is read back as text, so both a missing verse (null) and an unflagged one ("0")
		// give false.
		return "1".equals(text("SELECT fav FROM versiculos WHERE _id = ?", verseId));
	}

	/** Favourite verses: _id, libro, capitulo, numero, nombre (the book), cita (the reference), texto. */
	public Cursor getFavorites() {
		return db.rawQuery(VERSE_LIST + "v.texto FROM versiculos v JOIN libros l ON l._id = v.libro WHERE v.fav = 1 ORDER BY v._id", null);
	}

	public String getHeader(int bookKey, int chapter, int number) {
		return text("SELECT texto FROM titulos WHERE libro = ? AND capitulo = ? AND numero = ?", bookKey, chapter, number);
	}

	public String getCommentary(int bookKey, int chapter, int number) {
		return text("SELECT texto FROM comentarios WHERE libro = ? AND capitulo = ? AND numero = ?", bookKey, chapter, number);
	}

	public String getNote(int bookKey, int chapter, int number) {
		return text("SELECT texto FROM notas WHERE libro = ? AND capitulo = ? AND numero = ?", bookKey, chapter, number);
	}

	/** Verses with a note, with the same columns as getFavorites and the note as texto. */
	public Cursor getNotes() {
		// Appending n.texto as the last column fills the texto slot, so Notes and Favorites bind
		// the same column names.
		return db.rawQuery(VERSE_LIST + "n.texto" + NOTE_JOIN + " ORDER BY v._id", null);
	}

	public String getVerseNote(int verseId) {
		// Null when the verse has no note; the notes dialog then starts with an empty field.
		return text("SELECT n.texto" + NOTE_JOIN + " WHERE v._id = ?", verseId);
	}

	/** Stores the verse's note; an empty note removes it. */
	public void saveNote(int verseId, String note) {
		// Any existing note for the verse is removed first, so saving never leaves two notes on
		// one verse. The rowid subquery is needed because the note is matched through the join,
		// not by its own columns.
		db.execSQL("DELETE FROM notas WHERE rowid IN (SELECT n.rowid" + NOTE_JOIN + " WHERE v._id = ?)", new Object[]{verseId});
		// Callers pass trimmed text, so a blank note ends here: the old note is deleted and
		// nothing is inserted.
		if (!note.isEmpty()) {
			// The insert copies key, chapter and number from the verse row, and with no column
			// list it relies on notas having these four columns in this order. An unknown verseId
			// selects no row, so nothing is inserted.
			db.execSQL("INSERT INTO notas SELECT l.clave, v.capitulo, v.numero, ? FROM versiculos v JOIN libros l ON l._id = v.libro WHERE v._id = ?",
					new Object[]{note, verseId});
		}
	}

	private boolean toggle(String column, String verseId) {
		// 1 - column turns 0 into 1 and 1 into 0, so the flag stays 0 or 1 as long as it starts
		// there. The column name is spliced into the SQL because placeholders bind only values,
		// and callers pass only the two fixed names.
		db.execSQL("UPDATE versiculos SET " + column + " = 1 - " + column + " WHERE _id = ?", new Object[]{verseId});
		// The new value is read back rather than computed, so the result matches what is stored.
		// An unknown id gives null, which means false.
		return "1".equals(text("SELECT " + column + " FROM versiculos WHERE _id = ?", verseId));
	}

	/** The first column of the first row, or null when there is none. */
	private String text(String sql, Object... args) {
		// rawQuery binds only strings, so each argument, int or String, is passed in its string
		// form; 2 is bound as "2".
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		Cursor cursor = db.rawQuery(sql, values);
		try {
			// moveToFirst is false on an empty result, which gives null. The finally block closes
			// the cursor even when getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private static class Helper extends SQLiteOpenHelper {
		private final Context context;

		Helper(Context context) {
			// Version 1 is fixed, so Android does not call onUpgrade while it stays there, and the
			// script runs only when no database file exists yet.
			super(context, "biblia.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Statements are split at a semicolon followed by optional spaces and a newline, so a
			// semicolon inside a line does not end one. Every statement must end with a semicolon
			// at line end, and no text value may hold a semicolon right before a line break.
			Scanner statements = new Scanner(context.getResources().openRawResource(R.raw.biblia), "UTF-8").useDelimiter(";\\s*\n");
			while (statements.hasNext()) {
				String statement = statements.next().trim();
				// Trimming and skipping empty pieces drops the blank tail after the last
				// semicolon.
				if (!statement.isEmpty()) {
					db.execSQL(statement);
				}
			}
			statements.close();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
