/*
 * Drives the list screens under Robolectric and checks the intents they start. Each screen is
 * built and set up, and a row is tapped through tap. extras then flattens the resulting intent
 * into a list that can be compared. Started intents are only queued, never followed, so each next
 * screen is built by hand from the intent taken off the queue.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static biblia.reina.valera1960.gratis.completa.VersesTest.database;
import static biblia.reina.valera1960.gratis.completa.VersesTest.open;
import static biblia.reina.valera1960.gratis.completa.VersesTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** Taps a row of a list screen and gives the intent that the tap started. */
	static Intent tap(Activity screen, int position) {
		// These screens set a bare ListView as their content view, so it is the first child of the
		// content frame.
		ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The id comes from the adapter, so cursor lists pass the row's _id as a real tap would;
		// the row view may be null.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		// Gives null when the tap started nothing, and takes the intent off the queue so the next
		// call sees only newer ones.
		return shadowOf(screen).getNextStartedActivity();
	}

	static List<Object> extras(Intent intent) {
		// Missing extras read as 0 or null, so an intent to Chapters shows zeros for Chap,
		// ChapQuant and Ver.
		return Arrays.asList(intent.getComponent().getShortClassName(), intent.getIntExtra("Book", 0), intent.getIntExtra("Chap", 0),
				intent.getIntExtra("ChapQuant", 0), intent.getStringExtra("BookName"), intent.getIntExtra("Ver", 0));
	}

	@Test
	public void launcherListsTheBooksAndChaptersOpenTheChosenChapter() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, prefs().getInt("bookTotal", 0));
		Intent chapters = tap(main, 1);
		// Position 1 is the second book, id 2, and Chapters gets no chapter extras.
		assertEquals(Arrays.asList(".Chapters", 2, 0, 0, "Éxodo", 0), extras(chapters));
		Activity chapterList = Robolectric.buildActivity(Chapters.class, chapters).setup().get();
		// The second chapter row opens chapter 2 of Exodus's 2.
		assertEquals(Arrays.asList(".Verses", 2, 2, 2, "Éxodo", 0), extras(tap(chapterList, 1)));
	}

	@Test
	public void notesAndFavoritesOpenTheirVerseAndBackFinishesIt() throws Exception {
		// Going by the extras expected below, verse _id 6 is Genesis 2:2 and _id 11 is in Exodus
		// 1.
		database().saveNote(6, "Jardín|más");
		database().toggleFavorite("11");
		Verses verses = open(1, 1);
		// Notes and Favorites are opened from the chapter's menu, and each is built from the
		// intent that menu queued.
		shadowOf(verses).clickMenuItem(R.id.notes);
		Activity notes = Robolectric.buildActivity(Notes.class, shadowOf(verses).getNextStartedActivity()).setup().get();
		Intent atNote = tap(notes, 0);
		assertEquals(Arrays.asList(".Verses", 1, 2, 3, "Génesis", 2), extras(atNote));
		shadowOf(verses).clickMenuItem(R.id.favorites);
		Activity favorites = Robolectric.buildActivity(Favorites.class, shadowOf(verses).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList(".Verses", 2, 1, 2, "Éxodo", 1), extras(tap(favorites, 0)));
		Verses atVerse = open(atNote);
		atVerse.onBackPressed();
		// A chapter opened at a given verse goes back by finishing, not by opening its book's
		// chapters.
		assertTrue(atVerse.isFinishing());
	}

	@Test
	public void backFromAChapterOpensItsBooksChaptersAndInitTheLauncher() throws Exception {
		Verses verses = open(2, 1);
		verses.onBackPressed();
		// Back from a chapter opened without Ver starts Chapters for its book instead.
		assertEquals(Arrays.asList(".Chapters", 2, 0, 0, "Éxodo", 0), extras(shadowOf(verses).getNextStartedActivity()));
		// The init menu item returns to the launcher.
		shadowOf(verses).clickMenuItem(R.id.init);
		assertEquals(".MainActivity", shadowOf(verses).getNextStartedActivity().getComponent().getShortClassName());
	}
}
