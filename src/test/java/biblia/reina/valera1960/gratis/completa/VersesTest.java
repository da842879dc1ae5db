/*
 * Exercises the Verses chapter screen end to end under Robolectric on a tall h900dp screen, so
 * several rows are laid out at once. Static helpers, also used by the other tests, open the
 * database and open a chapter after the launcher. They also wait for the list to fill, open a
 * row's context menu and pick items by id. The tests check rows, speech, search, navigation,
 * swipes, marks, favourites, copying, sharing, notes, text size, toggles and the ad fallback. They
 * do it through views, preferences, the clipboard, toasts, started intents and log lines.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class VersesTest {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 300 times with a 10 ms sleep, about three seconds, idling the main looper
		// each round so posted work and loader results arrive. The final check fails the test if
		// the condition never holds.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	static Verses open(Intent intent) throws InterruptedException {
		// The launcher is set up first so bookTotal is already in preferences when Verses starts.
		Robolectric.buildActivity(MainActivity.class).setup();
		final Verses verses = Robolectric.buildActivity(Verses.class, intent).setup().get();
		// More than one child means verse rows are laid out beyond the header, so loading has
		// finished.
		waitFor(() -> verses.listView.getChildCount() > 1);
		return verses;
	}

	/** Opens a chapter as Chapters does, after the launcher has stored the number of books. */
	static Verses open(int book, int chapter) throws InterruptedException {
		BibleDatabase database = database();
		// The count and name come from the database, just as Chapters passes them.
		return open(AppUtils.versesIntent(app(), book, chapter, database.getChapterCount(book), database.getBookName(book)));
	}

	static BibleDatabase database() {
		BibleDatabase database = new BibleDatabase(app());
		try {
			database.open();
		} catch (java.sql.SQLException e) {
			// A failed open stops the test at once instead of handing back a database with no
			// connection.
			throw new AssertionError(e);
		}
		return database;
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("BiblePreferences", Context.MODE_PRIVATE);
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers a fake package so that installed-app checks find it.
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	static TextView text(Verses verses, int number, int viewId) {
		// Child 0 is the chapter header, so child n is verse row n while the list is at the top.
		return (TextView) verses.listView.getChildAt(number).findViewById(viewId);
	}

	/** Opens a row's context menu through its menu button, as a user does. */
	static AlertDialog contextMenu(Verses verses, int number) {
		// The row's menu button opens an AlertDialog whose list items are MenuItems, and
		// getLatestDialog returns that dialog.
		verses.listView.getChildAt(number).findViewById(R.id.ver_menu).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static List<String> titles(AlertDialog menu) {
		List<String> titles = new ArrayList<>();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Each list item is a MenuItem, so its title is the text the user reads.
			titles.add(String.valueOf(((MenuItem) items.getItem(i)).getTitle()));
		}
		return titles;
	}

	static void choose(Verses verses, int number, int itemId) throws InterruptedException {
		AlertDialog menu = contextMenu(verses, number);
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
				// Clicks every item with that id, normally one. An absent id clicks nothing, and
				// the wait below then only needs a laid-out list.
				shadowOf(menu).clickOnItem(i);
			}
		}
		waitFor(() -> verses.listView.getChildCount() > 1);
	}

	static String mark(int verseId) {
		// Reads Genesis 1 through a fresh connection. Position verseId - 1 expects ids 1 to 4 to
		// be verses 1 to 4, and column 3 of getVerses is mark.
		android.database.Cursor cursor = database().getVerses(1, 1);
		cursor.moveToPosition(verseId - 1);
		return cursor.getString(3);
	}

	static List<String> logs() {
		List<String> messages = new ArrayList<>();
		// Only lines under AppAnalytics.TAG are kept, in logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppAnalytics.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void opensChapterWithItsVersesHeadingsCommentaryAndNotes() throws Exception {
		// The row shows only the part before |, while the stored note keeps the whole text, as the
		// asserts on row 2 check.
		database().saveNote(2, "Mi nota|con detalle");
		Verses verses = open(1, 1);
		assertEquals("Génesis 1", verses.titleView.getText().toString());
		ViewGroup header = (ViewGroup) verses.listView.getChildAt(0);
		assertEquals("Génesis 1", ((TextView) header.getChildAt(0)).getText().toString());
		// Once loading has finished the loading layout is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, verses.loadingLayout.getVisibility());
		// Genesis 1 has four verses, and the header is not counted by the adapter.
		assertEquals(4, verses.verseAdapter.getCount());
		assertEquals("1", text(verses, 1, R.id.ver_numero).getText().toString());
		assertEquals("Aquí empieza el relato de la creación del mundo.", text(verses, 1, R.id.ver_texto).getText().toString());
		assertEquals("La creación", text(verses, 1, R.id.ver_head).getText().toString());
		assertEquals(View.GONE, text(verses, 2, R.id.ver_head).getVisibility());
		TextView commentary = text(verses, 1, R.id.ver_com);
		// The commentary carries one URL span, so it holds a tappable link.
		assertEquals(1, ((Spanned) commentary.getText()).getSpans(0, commentary.length(), URLSpan.class).length);
		assertEquals(View.GONE, text(verses, 2, R.id.ver_com).getVisibility());
		assertEquals("Mi nota", text(verses, 2, R.id.ver_nota).getText().toString());
		assertEquals(View.GONE, text(verses, 1, R.id.ver_nota).getVisibility());
		// Verse 4 is the one expected in italics. For verse 3, a null typeface also counts as
		// plain.
		assertEquals(Typeface.ITALIC, text(verses, 4, R.id.ver_texto).getTypeface().getStyle());
		Typeface plain = text(verses, 3, R.id.ver_texto).getTypeface();
		assertTrue(plain == null || !plain.isItalic());
	}

	@Test
	public void opensAtTheVerseItIsGiven() throws Exception {
		Verses verses = open(AppUtils.versesIntent(app(), 1, 1, 3, "Génesis").putExtra("Ver", 3));
		// The header takes position 0, so selected position 3 is verse 3.
		assertEquals(3, verses.listView.getSelectedItemPosition());
	}

	@Test
	public void listensToTheChapterButNotWhileSearching() throws Exception {
		Verses verses = open(1, 2);
		// The shadow engine does not report init by itself, so the test reports success by hand
		// before speaking.
		shadowOf(verses.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		verses.soundButton.performClick();
		// The chapter title is spoken first, then each verse text in order.
		assertEquals(Arrays.asList("Génesis 2", "El séptimo día es un día de descanso.",
				"Se describe un jardín con ríos y árboles frutales.", "El hombre recibe la tarea de cuidar el jardín."),
				shadowOf(verses.tts).getSpokenTextList());
		shadowOf(verses.tts).clearLastSpokenText();
		((MenuItem) ReflectionHelpers.getField(verses, "searchMenuItem")).expandActionView();
		// With the search view expanded, the sound button speaks nothing.
		verses.soundButton.performClick();
		assertNull(shadowOf(verses.tts).getLastSpokenText());
	}

	@Test
	public void asksToTurnTheVolumeUpAndListensToOneVerse() throws Exception {
		Verses verses = open(1, 1);
		shadowOf(verses.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		((android.media.AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
		// With the music stream muted just above, choosing listen shows the volume toast and still
		// speaks the verse.
		choose(verses, 3, R.id.listen);
		assertEquals(app().getString(R.string.volume_up), ShadowToast.getTextOfLatestToast());
		// A single verse is spoken as its reference (book, chapter and number) and then its text.
		assertEquals(Arrays.asList("Génesis 1 3", "Aparece la luz y se separa de la oscuridad."), shadowOf(verses.tts).getSpokenTextList());
	}

	@Test
	public void searchListsTheChaptersVersesThatHoldTheText() throws Exception {
		final Verses verses = open(1, 1);
		MenuItem search = ReflectionHelpers.getField(verses, "searchMenuItem");
		search.expandActionView();
		SearchView searchView = (SearchView) search.getActionView();
		searchView.setQuery("tierra", false);
		// Search results arrive asynchronously, so each step waits for the adapter count. One
		// verse holds "tierra", all four hold "t" and none hold "zz", and collapsing the search
		// view brings back all four.
		waitFor(() -> verses.verseAdapter.getCount() == 1);
		assertEquals("La tierra estaba vacía y en silencio, cubierta por el agua.", text(verses, 1, R.id.ver_texto).getText().toString());
		searchView.setQuery("t", false);
		waitFor(() -> verses.verseAdapter.getCount() == 4);
		searchView.setQuery("zz", false);
		waitFor(() -> verses.verseAdapter.getCount() == 0);
		search.collapseActionView();
		waitFor(() -> verses.verseAdapter.getCount() == 4);
	}

	@Test
	public void nextAndPreviousMoveAcrossBooksAndStopAtTheEnds() throws Exception {
		// Genesis has 3 chapters and Exodus 2, so next from Genesis 3 opens Exodus 1, and previous
		// from there goes back to Genesis 3.
		Verses verses = open(1, 3);
		verses.nextButton.performClick();
		Intent next = shadowOf(verses).getNextStartedActivity();
		assertEquals(Arrays.asList(2, 1, 2, "Éxodo"), Arrays.asList(next.getIntExtra("Book", 0), next.getIntExtra("Chap", 0),
				next.getIntExtra("ChapQuant", 0), next.getStringExtra("BookName")));
		// Reaching a book stores the chapter reached, "1", under a key made from the book's name.
		assertEquals("1", prefs().getString("lastÉxodo", null));
		verses = open(next);
		verses.prevButton.performClick();
		Intent prev = shadowOf(verses).getNextStartedActivity();
		assertEquals(Arrays.asList(1, 3, 3, "Génesis"), Arrays.asList(prev.getIntExtra("Book", 0), prev.getIntExtra("Chap", 0),
				prev.getIntExtra("ChapQuant", 0), prev.getStringExtra("BookName")));
		verses = open(1, 1);
		verses.prevButton.performClick();
		// Genesis 1 is the first chapter and book 3 chapter 2 the last, so neither button starts
		// anything there.
		assertNull(shadowOf(verses).getNextStartedActivity());
		verses = open(3, 2);
		verses.nextButton.performClick();
		assertNull(shadowOf(verses).getNextStartedActivity());
		ActivityController<Verses> left = Robolectric.buildActivity(Verses.class, next).setup();
		left.destroy();
		// After destroy the screen's database is closed, so a query on it throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> left.get().database.getBookKey(1));
	}

	@Test
	public void swipesMoveBetweenChaptersAndHideTheTopMenu() throws Exception {
		Verses verses = open(1, 1);
		// From x 250 to 50 at the same height, dx is -200, so the swipe is horizontal and past the
		// 100 px limit. That makes it a left swipe, which opens chapter 2.
		swipe(verses, 250, 100, 50, 100);
		assertEquals(2, shadowOf(verses).getNextStartedActivity().getIntExtra("Chap", 0));
		// From y 300 to 120 with no sideways move, dy is -180, so the swipe is vertical and counts
		// as up, which hides the top menu.
		swipe(verses, 150, 300, 150, 120);
		assertEquals(View.GONE, verses.topMenu.getVisibility());
	}

	static void swipe(Verses verses, float fromX, float fromY, float toX, float toY) {
		// The three events share one down time and are 20 ms apart. 200 px in 40 ms is about 5000
		// px/s, far above the 100 limit, and the middle move gives the detector a velocity sample.
		long t = android.os.SystemClock.uptimeMillis();
		verses.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		verses.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		verses.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void tapFlipsTheMarkAndTheMenuOffersToUnmark() throws Exception {
		Verses verses = open(1, 1);
		View row = verses.listView.getChildAt(2);
		// A plain tap on row 2 flips verse 2's mark in the database.
		verses.listView.performItemClick(row, 2, verses.listView.getItemIdAtPosition(2));
		assertEquals("1", mark(2));
		// The row background turns colorMark only after the list redraws, hence the wait.
		waitFor(() -> ((ColorDrawable) verses.listView.getChildAt(2).getBackground()).getColor() == app().getResources().getColor(R.color.colorMark));
		AlertDialog menu = contextMenu(verses, 2);
		// While the verse is marked, the menu's mark item reads Desmarcar.
		assertTrue(titles(menu).contains("Desmarcar"));
		menu.dismiss();
		// Choosing mark from the menu flips the mark back to 0 and shows the removed-mark toast.
		choose(verses, 2, R.id.mark);
		assertEquals("0", mark(2));
		assertEquals(app().getString(R.string.mark_ok_del), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuFavouritesAVerseAndRemovesIt() throws Exception {
		Verses verses = open(1, 1);
		// This is the full menu order for an unmarked, non-favourite verse with no WhatsApp
		// installed.
		assertEquals(Arrays.asList("Escuchar", "Nota", "Marcar", "Copiar", "Añadir a favoritos", "Compartir", "Facebook"), titles(contextMenu(verses, 1)));
		choose(verses, 1, R.id.fav);
		assertTrue(database().isFavorite("1"));
		assertEquals(app().getString(R.string.fav_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(titles(contextMenu(verses, 1)).contains("Quitar de favoritos"));
		choose(verses, 1, R.id.fav);
		assertFalse(database().isFavorite("1"));
	}

	@Test
	public void copiesTheVerseWithItsReferenceAndTheStoreLink() throws Exception {
		Verses verses = open(1, 1);
		choose(verses, 3, R.id.copy);
		// The copied text is the reference, the quoted verse, the word Biblia and the store link,
		// each on its own line.
		assertEquals("Génesis 1:3\n\"Aparece la luz y se separa de la oscuridad.\"\nBiblia\n"
				+ "https://play.google.com/store/apps/details?id=biblia.reina.valera1960.gratis.completa",
				((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void sharesTheVerseAndOffersWhatsAppOnlyWhenInstalled() throws Exception {
		install("com.whatsapp");
		Verses verses = open(1, 1);
		assertTrue(titles(contextMenu(verses, 3)).contains("WhatsApp"));
		choose(verses, 3, R.id.share);
		// Sharing starts a chooser, so the shared text sits in the chooser's EXTRA_INTENT.
		Intent shared = shadowOf(verses).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Génesis 1:3\n"));
		choose(verses, 3, R.id.whats);
		// The WhatsApp item targets that package directly instead of going through a chooser.
		assertEquals("com.whatsapp", shadowOf(verses).getNextStartedActivity().getPackage());
		verses.listView.getChildAt(3).findViewById(R.id.share_fb).performClick();
		Intent facebook = shadowOf(verses).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The row's Facebook button shares the reference and text on one line, with curly quotes.
		assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains("Génesis 1:3 \u201cAparece la luz"));
	}

	@Test
	public void notesDialogSavesTheNoteThatShowsItsHeadAndAnEmptyOneRemovesIt() throws Exception {
		Verses verses = open(1, 1);
		writeNote(verses, "Luz|y más");
		// Only the part before | shows in the row. Tapping the row's note reopens the dialog with
		// the whole note.
		assertEquals("Luz", text(verses, 3, R.id.ver_nota).getText().toString());
		text(verses, 3, R.id.ver_nota).performClick();
		assertEquals("Luz|y más", note().getText().toString());
		writeNote(verses, "");
		assertEquals(View.GONE, text(verses, 3, R.id.ver_nota).getVisibility());
		assertNull(database().getNote(10, 1, 3));
	}

	static EditText note() {
		// The dialog's custom frame holds the EditText that NotesDialog sets, as its only child.
		return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
	}

	static void writeNote(Verses verses, String text) throws InterruptedException {
		choose(verses, 3, R.id.note);
		note().setText(text);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button has just run NotesDialog's save, and waiting here lets the list
		// redraw before the asserts.
		waitFor(() -> verses.listView.getChildCount() > 1);
	}

	@Test
	public void chosenTextSizeIsStoredAndTheChapterReopensAtIt() throws Exception {
		Verses verses = open(1, 2);
		verses.textButton.performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
		// Position 3 of the size list stores 20.
		assertEquals(20, prefs().getInt("fontSize", 0));
		Verses reopened = open(shadowOf(verses).getNextStartedActivity());
		assertEquals(2, reopened.chapterNumber.intValue());
		// Dividing the pixel size by scaledDensity turns it back into sp, which must be 20 within
		// 0.01.
		assertEquals(20f, text(reopened, 1, R.id.ver_texto).getTextSize() / app().getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void chaptersDialogOpensTheChosenChapter() throws Exception {
		Verses verses = open(1, 1);
		verses.titleView.performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// Position 1 in the dialog is chapter 2, and Genesis has 3 chapters.
		Intent chosen = shadowOf(verses).getNextStartedActivity();
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(chosen.getIntExtra("Book", 0), chosen.getIntExtra("Chap", 0), chosen.getIntExtra("ChapQuant", 0)));
	}

	@Test
	public void commentariesButtonHidesThemAndNotesButtonHidesNotes() throws Exception {
		Verses verses = open(1, 1);
		verses.commentsButton.performClick();
		verses.notesButton.performClick();
		// Each button flips its preference from the default true to false.
		assertFalse(prefs().getBoolean("showComments", true));
		assertFalse(prefs().getBoolean("showNotes", true));
		// The note is added after the toggles, so a hidden note row shows that the setting wins
		// over stored data.
		database().saveNote(1, "Nota");
		verses = open(1, 1);
		assertEquals(View.GONE, text(verses, 1, R.id.ver_com).getVisibility());
		assertEquals(View.GONE, text(verses, 1, R.id.ver_nota).getVisibility());
	}

	@Test
	public void failedAdMobAdLeavesAndFacebookIsTriedAndEventsAreRecorded() throws Exception {
		install("com.facebook.katana");
		Verses verses = open(1, 1);
		// Both ad networks fail here, so no ad view is added. The log holds the screen view and
		// one error event from each network.
		assertEquals(0, verses.adLayout.getChildCount());
		assertTrue(logs().containsAll(Arrays.asList("screen Verses", "event Admob / Native / Error: 2", "event FB Ads / Native / Error: 1000 Network Error")));
		// With noBanner set, the whole footer is gone the next time the chapter opens.
		prefs().edit().putBoolean("noBanner", true).apply();
		verses = open(1, 1);
		assertEquals(View.GONE, verses.findViewById(R.id.footer).getVisibility());
	}
}
