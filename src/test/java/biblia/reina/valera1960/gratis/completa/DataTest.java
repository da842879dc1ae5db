/*
 * Checks BibleDatabase and BibleData against the bundled data. It covers the provider's unusual
 * argument order and the split between book id and book key for headings, commentaries and notes.
 */
package biblia.reina.valera1960.gratis.completa;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static biblia.reina.valera1960.gratis.completa.VersesTest.app;
import static biblia.reina.valera1960.gratis.completa.VersesTest.database;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Test
	public void providerReadsTheChapterFromTheSelectionAndTheBookFromTheSortOrder() {
		// Selection "2" is the chapter and sortOrder "1" the book, so this reads Genesis 2, which
		// has three verses.
		Cursor chapter = app().getContentResolver().query(BibleData.CONTENT_URI, null, "2", null, "1");
		assertEquals(3, chapter.getCount());
		chapter.moveToFirst();
		assertEquals("El séptimo día es un día de descanso.", chapter.getString(chapter.getColumnIndex("texto")));
	}

	@Test
	public void headingsCommentariesAndNotesAreFoundUnderTheBookKeyOrNull() {
		BibleDatabase database = database();
		int key = database.getBookKey(2);
		assertEquals("Nacimiento de Moisés", database.getHeader(key, 2, 1));
		// Passing the book id 2 instead of its key finds nothing, which shows the lookup uses
		// clave.
		assertNull(database.getHeader(2, 2, 1));
		assertNull(database.getHeader(key, 2, 2));
		assertEquals("El nombre se relaciona con «sacar del agua».", database.getCommentary(key, 2, 2));
		assertNull(database.getCommentary(key, 2, 1));
		assertNull(database.getNote(key, 2, 1));
		// Verse _id 14 is Exodus 2:1 here, so its new note appears under the key, chapter 2 and
		// number 1.
		database.saveNote(14, "Nota");
		assertEquals("Nota", database.getNote(key, 2, 1));
		assertNull(database.getNote(2, 2, 1));
	}
}
