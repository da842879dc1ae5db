/*
 * Shows one chapter of one book as a scrollable verse list fed by a CursorLoader, with per-verse
 * actions, chapter navigation, text-to-speech, in-chapter filtering and banner ads. onCreate reads
 * the book, chapter, chapter count and optional start verse from the launching intent, opens the
 * database, builds the adapter and starts loader 0, whose cursor onLoadFinished hands to the
 * adapter. Marking, favoriting and closing the search restart that same loader, so every row
 * redraws from fresh data. Chapter navigation never changes this screen in place: it saves the
 * target chapter under a "last" plus book-name preference key and launches a new instance of this
 * activity with new extras.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Displays a list of verses from a specified chapter and book.
 */
public class Verses extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {
	/**
	 * Opened in onCreate only when the intent carries extras and closed in onDestroy; it answers
	 * the header, commentary, note, mark and favorite lookups made for each row.
	 */
	BibleDatabase database;
	SharedPreferences prefs;
	private MenuItem searchMenuItem;
	VerseAdapter verseAdapter;
	/**
	 * All filled from intent extras. Bundle.getInt yields 0 for a missing key, so startVerse is 0
	 * whenever no "Ver" extra was sent, and that value decides both the initial scroll and what
	 * Back does.
	 */
	Integer bookId, chapterCount, chapterNumber, bookKey, startVerse;
	String bookName, lastChapter, languageCode;
	/**
	 * Paired by index with viewIds: "_id" binds to ver_id, "numero" to ver_numero, "texto" to
	 * ver_texto, "mark" to ver_mark and "bis" to ver_bis. Reordering one array without the other
	 * binds columns into the wrong views.
	 */
	String[] cursorColumns = new String[]{"_id", "numero", "texto", "mark", "bis"};
	TextView verseIdView, verseNumberView, verseTextView, titleView;
	ListView listView;
	ImageView prevButton, nextButton, soundButton, textButton, commentsButton, notesButton;
	/**
	 * Recomputed on every row bind from the row's current pixel text size divided by
	 * scaledDensity.
	 */
	float verseTextSizeSp, numberTextSizeSp;
	int[] viewIds = new int[]{R.id.ver_id, R.id.ver_numero, R.id.ver_texto, R.id.ver_mark, R.id.ver_bis};
	/**
	 * Resolved once in onCreate. markedBackground is also what onCreateContextMenu compares
	 * against a row's background color to decide whether the verse is marked.
	 */
	int normalBackground, markedBackground, softColor, bookTotal, fontSize, blackColor;
	/**
	 * searching blocks both speak methods while a filter is active; ttsReady turns true only after
	 * the speech engine reports successful initialisation.
	 */
	Boolean searching, ttsReady, showComments, showNotes, noBanner;
	FontDialog fontDialog = new FontDialog();
	ChaptersDialog chaptersDialog = new ChaptersDialog();
	NotesDialog notesDialog = new NotesDialog();
	TextToSpeech tts;
	RelativeLayout loadingLayout;
	LinearLayout topMenu, adLayout, footer, contentLayout;
	private SearchView searchView;
	private NativeExpressAdView adView;
	private com.facebook.ads.NativeAd facebookAd;
	public Context appContext;

	/**
	 * The chapter number is passed in the selection slot and the book id in the sort-order slot;
	 * how the two are applied is up to the provider behind BibleData.CONTENT_URI.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		Uri uri = BibleData.CONTENT_URI;
		return new CursorLoader(Verses.this, uri, null, String.valueOf(chapterNumber), null, String.valueOf(bookId));
	}

	/**
	 * Works as a toggle: if speech is playing it stops and restores the button tint; otherwise it
	 * queues the "book chapter" title, a 1000 ms pause, then each verse text followed by an 800 ms
	 * pause, all with QUEUE_ADD so they play in order.
	 */
	public void speakChapter(Cursor cursor) {
		AppAnalytics.getInstance(this).sendEvent("Chapter", "TTS", bookName + " " + chapterNumber);
		// A muted device only gets a warning; the method still goes on to speak.
		if (AppUtils.isVolumeOff(appContext)) {
			AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.volume_up)), "SHORT");
		}
		// Presses made before the engine has initialised, or while a search filter is active, do
		// nothing apart from the analytics event and the volume check.
		if (ttsReady && !searching) {
			HashMap<String, String> map = new HashMap<>();
			// Only the verse texts carry this utterance id, so SpeechListener.onDone fires for
			// them and not for the title or the silences, which pass null params.
			map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "id");

			if (tts.isSpeaking()) {
				tts.stop();
				soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			} else {
				soundButton.setColorFilter(getResources().getColor(R.color.colorBlack));
				tts.speak(bookName + " " + chapterNumber, TextToSpeech.QUEUE_ADD, null);
				tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
				// The adapter cursor is null until the first load finishes; in that case only the
				// title and the first pause are queued.
				if (cursor != null && !cursor.isClosed()) {
					if (cursor.moveToFirst()) {
						do {
							// The raw column value is spoken, not the Html.fromHtml rendering that
							// the rows display.
							String txt = cursor.getString(cursor.getColumnIndex("texto"));
							tts.speak(txt, TextToSpeech.QUEUE_ADD, map);
							tts.playSilence(800, TextToSpeech.QUEUE_ADD, null);
						} while (cursor.moveToNext());
					}
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference so the loader can close the cursor it owns.
		verseAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Hides the white progress overlay that onCreate laid over the whole content view.
		loadingLayout.setVisibility(View.INVISIBLE);
		// swapCursor, unlike changeCursor, does not close the previous cursor; closing it stays
		// with the loader.
		verseAdapter.swapCursor(cursor);
	}

	/**
	 * Same stop-or-start toggle as speakChapter, but for a single verse: it speaks "book chapter
	 * number", pauses 1000 ms, then speaks the verse text tagged with the utterance id.
	 */
	public void speakVerse(String txt, String number) {
		if (AppUtils.isVolumeOff(appContext)) {
			AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.volume_up)), "SHORT");
		}
		if (ttsReady && !searching) {
			HashMap<String, String> map = new HashMap<>();
			map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "id");

			if (tts.isSpeaking()) {
				tts.stop();
				soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			} else {
				tts.speak(bookName + " " + chapterNumber + " " + number, TextToSpeech.QUEUE_ADD, null);
				tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
				tts.speak(txt, TextToSpeech.QUEUE_ADD, map);
				soundButton.setColorFilter(getResources().getColor(R.color.colorBlack));
			}
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling; filtering already
		// happens on every keystroke in onQueryTextChange.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Setting searching here, as well as when the search item expands, keeps speech disabled
		// for as long as filtered rows are showing.
		searching = true;
		// Runs the FilterQueryProvider installed in onCreate on the adapter's filter thread and
		// swaps in the cursor it returns.
		verseAdapter.getFilter().filter(newText);
		return true;
	}

	/**
	 * Accepts "next" or "prev"; any other string falls through the switch and does nothing. Each
	 * branch stops any speech before moving on, and this instance is never finished here.
	 */
	public void navigateChapter(String button) {
		switch (button) {
			case "next":
				if (tts.isSpeaking()) {
					tts.stop();
				}
				// Integer.equals compares values, so this holds until the current chapter is the
				// last one.
				if (!chapterNumber.equals(chapterCount)) {
					SharedPreferences.Editor editor = prefs.edit();
					// Example: leaving chapter 3 stores "4" under "last" plus the book name before
					// chapter 4 opens.
					editor.putString("last" + bookName, String.valueOf(chapterNumber + 1));
					editor.apply();
					Intent intent = new Intent(Verses.this, Verses.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("Book", bookId);
					intent.putExtra("Chap", chapterNumber + 1);
					intent.putExtra("ChapQuant", chapterCount);
					intent.putExtra("BookName", bookName);
					startActivity(intent);
				} else {
					// At the last chapter, moves to chapter 1 of the next book. bookTotal defaults
					// to 0 when the preference is absent, and then this step never fires.
					int nextBookId = bookId + 1;
					if (nextBookId <= bookTotal) {
						// Translated with languageCode before it becomes both the preference key
						// suffix and the BookName extra of the new screen.
						String nextName = AppUtils.translateBookName(database.getBookName(nextBookId), languageCode);
						int nextChapCount = database.getChapterCount(nextBookId);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("last" + nextName, String.valueOf(1));
						editor.apply();
						Intent intent = new Intent(Verses.this, Verses.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("Book", nextBookId);
						intent.putExtra("Chap", 1);
						intent.putExtra("ChapQuant", nextChapCount);
						intent.putExtra("BookName", nextName);
						startActivity(intent);
					}
				}
				break;
			case "prev":
				if (tts.isSpeaking()) {
					tts.stop();
				}
				// Comparing an Integer with an int literal unboxes it, so this is a value
				// comparison.
				if (chapterNumber != 1) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("last" + bookName, String.valueOf(chapterNumber - 1));
					editor.apply();
					Intent intent = new Intent(Verses.this, Verses.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("Book", bookId);
					intent.putExtra("Chap", chapterNumber - 1);
					intent.putExtra("ChapQuant", chapterCount);
					intent.putExtra("BookName", bookName);
					startActivity(intent);
					// The left-to-right slide marks backward movement; forward moves keep the
					// default transition.
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					// At chapter 1, moves to the last chapter of the previous book; prevBookId 0
					// means this is the first book, so nothing happens.
					int prevBookId = bookId - 1;
					if (prevBookId != 0) {

						String prevName = AppUtils.translateBookName(database.getBookName(prevBookId), languageCode);
						int prevChapCount = database.getChapterCount(prevBookId);
						SharedPreferences.Editor editor = prefs.edit();
						// Example: a previous book with 5 chapters stores "5" and opens chapter 5
						// with ChapQuant 5.
						editor.putString("last" + prevName, String.valueOf(prevChapCount));
						editor.apply();
						Intent intent = new Intent(Verses.this, Verses.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("Book", prevBookId);
						intent.putExtra("Chap", prevChapCount);
						intent.putExtra("ChapQuant", prevChapCount);
						intent.putExtra("BookName", prevName);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				}
				break;
		}
	}

	/**
	 * Flips the persisted showComments flag and calls recreate(), so onCreate reads the new value
	 * and every row is bound again with commentaries shown or hidden.
	 */
	public void toggleComments() {

		boolean flag = true;
		if (showComments) {
			flag = false;
			commentsButton.setColorFilter(getResources().getColor(R.color.colorBlack));
		}
		prefs.edit().putBoolean("showComments", flag).apply();
		recreate();
	}

	/**
	 * Same persist-and-recreate flow as toggleComments, for the showNotes flag.
	 */
	public void toggleNotes() {

		boolean flag = true;
		if (showNotes) {
			flag = false;
			notesButton.setColorFilter(getResources().getColor(R.color.colorBlack));
		}
		prefs.edit().putBoolean("showNotes", flag).apply();
		recreate();
	}

	@Override
	public void onBackPressed() {
		// With no "Ver" extra, Back opens the chapter list for this book; when a start verse was
		// given, Back just finishes and returns to the screen below.
		if (startVerse == 0) {
			Intent intent = new Intent(Verses.this, Chapters.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("Book", bookId);
			intent.putExtra("BookName", bookName);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			finish();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// targetView is the long-pressed row; the cast expects the root of each list row to be a
		// RelativeLayout.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		RelativeLayout layout = (RelativeLayout) info.targetView;
		TextView vId = layout.findViewById(R.id.ver_id);
		TextView vNum = layout.findViewById(R.id.ver_numero);
		TextView vText = layout.findViewById(R.id.ver_texto);
		TextView vMark = layout.findViewById(R.id.ver_mark);
		TextView vBis = layout.findViewById(R.id.ver_bis);

		boolean returnFlag;
		String verId, verNum, ver, verFace, verShare;
		// Id, number and text are read back from the row's bound TextViews, so the values match
		// exactly what the row shows, including any HTML rendering.
		verId = String.valueOf(vId.getText());
		verNum = String.valueOf(vNum.getText());
		ver = String.valueOf(vText.getText());
		// verFace is the decorated quote used for the Facebook share; verShare holds the
		// reference, the quoted text, the app name and a store link built from the package name,
		// and is reused by copy, direct send and share.
		verFace = "\u271d\ufe0f " + bookName + " " + chapterNumber + ":" + verNum + " \u201c" + ver + "\u201d \uD83D\uDE4F";
		verShare = bookName + " " + chapterNumber + ":" + verNum + "\n\"" + ver + "\"\n" + getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();

		switch (item.getItemId()) {
			case R.id.listen:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Listen");
				speakVerse(ver, verNum);
				returnFlag = true;
				break;
			case R.id.note:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Notes");
				// The id comes from the "_id" column; parseInt would throw if that view ever held
				// non-numeric text.
				notesDialog.show(this, Integer.parseInt(verId));
				returnFlag = true;
				break;
			case R.id.mark:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Mark");
				// toggleMark returns true when the verse has just become marked, which picks the
				// message and the direction of the 500 ms background fade.
				if (database.toggleMark(verId)) {
					AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.mark_ok)), "SHORT");
					AppUtils.animateBackground(getApplicationContext(), layout, normalBackground, markedBackground, 500);
				} else {
					AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.mark_ok_del)), "SHORT");
					AppUtils.animateBackground(getApplicationContext(), layout, markedBackground, normalBackground, 500);
				}
				// Reloading makes getView repaint every row's background from the updated "mark"
				// column, so the animated color does not drift from the stored state.
				getSupportLoaderManager().restartLoader(0, null, this);
				returnFlag = true;
				break;
			case R.id.copy:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Copy");
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Copies the same plain text that the share actions send.
				clipboard.setText(verShare);
				AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.copy_ok)), "SHORT");
				returnFlag = true;
				break;
			case R.id.face:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Facebook");
				// The link points to the app's store page with referrer parameters that embed the
				// package name.
				ShareLinkContent content = new ShareLinkContent.Builder().setQuote(verFace).setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dapp%26utm_medium%3Dfb%26utm_term%3D" + getPackageName())).build();
				new com.facebook.share.widget.ShareDialog(Verses.this).show(content);
				returnFlag = true;
				break;
			case R.id.whats:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Whatspapp");
				Intent whatsappIntent = new Intent();
				whatsappIntent.setAction(Intent.ACTION_SEND);
				// setPackage limits the send to that one app; onCreateContextMenu hides this item
				// when the package is not installed.
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, verShare);
				whatsappIntent.setType("text/plain");
				startActivity(whatsappIntent);
				returnFlag = true;
				break;
			case R.id.fav:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Favorites");
				// toggleFavorite returns true when the verse was just added to favorites and false
				// when it was removed.
				if (database.toggleFavorite(verId)) {
					AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.fav_ok)), "SHORT");
				} else {
					AppUtils.showMessage(appContext, findViewById(android.R.id.content), String.valueOf(getResources().getText(R.string.fav_ok_del)), "SHORT");
				}
				getSupportLoaderManager().restartLoader(0, null, this);
				returnFlag = true;
				break;
			case R.id.share:
				AppAnalytics.getInstance(this).sendEvent("Chapter", "Menu", "Share");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_text));
				intent.putExtra(Intent.EXTRA_TEXT, verShare);
				intent.setType("text/plain");
				// The chooser lets the user pick any app that accepts plain text.
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
				returnFlag = true;
				break;
			default:
				// Ids not handled here go to the base class, which decides the returned value.
				returnFlag = super.onContextItemSelected(item);
		}
		return returnFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById below, since every view looked up belongs to this
		// layout.
		setContentView(R.layout.verses);

		appContext = getApplicationContext();
		ActionBar actionBar = getSupportActionBar();
		topMenu = findViewById(R.id.menuTop);
		adLayout = findViewById(R.id.adLayout);

		AppUtils.setupActivity(this);

		// The AdMob view is built unconditionally because onPause, onResume and onDestroy call it,
		// but it is only added and loaded when ads are allowed.
		adView = new NativeExpressAdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_native));
		AdRequest request = new AdRequest.Builder().build();

		// Created up front but loaded only as a fallback after the AdMob request fails.
		facebookAd = new com.facebook.ads.NativeAd(this, getString(R.string.fb_native));

		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			// The custom toolbar layout supplies titleView, which later code sets text on and
			// attaches a click listener to.
			View customNav = LayoutInflater.from(this).inflate(R.layout.toolbar, null);
			titleView = customNav.findViewById(R.id.toolbar_title);
			actionBar.setCustomView(customNav);
			actionBar.setDisplayShowCustomEnabled(true);
		}
		// Defaults matter: fontSize 0 keeps the layout's text sizes, bookTotal 0 blocks moving
		// past the last book, and comments and notes are shown unless turned off.
		prefs = getSharedPreferences("BiblePreferences", Context.MODE_PRIVATE);
		languageCode = prefs.getString("pazMundial", "DEFAULT");
		fontSize = prefs.getInt("fontSize", 0);
		bookTotal = prefs.getInt("bookTotal", 0);
		showComments = prefs.getBoolean("showComments", true);
		showNotes = prefs.getBoolean("showNotes", true);
		noBanner = prefs.getBoolean("noBanner", false);
		// Ad chain: the AdMob banner is tried first; on failure it is removed and, if allowed, a
		// Facebook native ad is loaded into the same container.
		if (AppUtils.canShowAds(this) && !noBanner) {
			adLayout.addView(adView);
			adView.loadAd(request);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int error) {
					// The failed view is removed first so that it takes no space above the
					// fallback ad.
					adLayout.removeView(adView);
					if (AppUtils.canShowFacebookAds(appContext)) {
						facebookAd.loadAd();
						facebookAd.setAdListener(new com.facebook.ads.AdListener() {
							@Override
							public void onError(Ad ad, AdError error) {
								AppAnalytics.getInstance(Verses.this).sendEvent("FB Ads", "Native", "Error: " + error);
							}

							@Override
							public void onAdLoaded(Ad ad) {
								NativeAdViewAttributes attrs = new NativeAdViewAttributes()
										.setBackgroundColor(Color.WHITE)
										.setTitleTextColor(getResources().getColor(R.color.colorPrimary))
										.setButtonColor(getResources().getColor(R.color.colorPrimary));
								// This local shadows the adView field; the field still refers to
								// the AdMob view managed in onPause, onResume and onDestroy.
								View adView = NativeAdView.render(Verses.this, facebookAd, NativeAdView.Type.HEIGHT_100, attrs);
								adLayout.addView(adView);
							}

							@Override
							public void onAdClicked(Ad ad) {
								AppAnalytics.getInstance(Verses.this).sendEvent("FB Ads", "Native", "Click");
							}

							@Override
							public void onLoggingImpression(Ad ad) {
							}
						});
					}
					AppAnalytics.getInstance(Verses.this).sendEvent("Admob", "Native", "Error: " + error);
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdLeftApplication() {
				}

				@Override
				public void onAdClosed() {
					AppAnalytics.getInstance(Verses.this).sendEvent("Admob", "Native", "Closed");
				}
			});
		}
		// Without banners the footer is removed entirely and the content padding that made room
		// for it is cleared.
		if (noBanner) {
			footer = findViewById(R.id.footer);
			footer.setVisibility(View.GONE);
			contentLayout = findViewById(R.id.contenido);
			contentLayout.setPadding(0, 0, 0, 0);
		}
		// The tracker can be null, so screen tracking is skipped instead of failing.
		if (AppAnalytics.getInstance(this).tracker != null) {
			AppAnalytics.getInstance(this).tracker.trackScreen("Verses");
		}
		verseIdView = findViewById(R.id.ver_id);
		verseNumberView = findViewById(R.id.ver_numero);
		verseTextView = findViewById(R.id.ver_texto);
		normalBackground = getResources().getColor(R.color.colorWhite);
		blackColor = getResources().getColor(R.color.colorBlack);
		markedBackground = getResources().getColor(R.color.colorMark);
		softColor = getResources().getColor(R.color.colorSoft);
		// Both flags start false; ttsReady is set asynchronously in onInit below.
		searching = false;
		ttsReady = false;
		// Engine start-up is asynchronous; speakChapter and speakVerse ignore presses until onInit
		// reports SUCCESS.
		tts = new TextToSpeech(Verses.this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					ttsReady = true;
					// The speech locale comes from a string resource, so each translated build can
					// speak in its own language.
					Locale locale = LocaleUtils.getLocale(getResources().getString(R.string.tts_lang));
					int result = tts.setLanguage(locale);
					// Against the engine defaults of 1.0, speech is slightly higher in pitch and
					// slower in rate.
					tts.setPitch(1.1f);
					tts.setSpeechRate(0.8f);
					if (result == TextToSpeech.LANG_MISSING_DATA | result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Toast.makeText(getApplicationContext(), "Language is missing", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// Restores the sound button tint when an utterance that carries an id finishes.
		tts.setOnUtteranceProgressListener(new SpeechListener());

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			bookId = extras.getInt("Book");
			chapterNumber = extras.getInt("Chap");
			startVerse = extras.getInt("Ver");
			chapterCount = extras.getInt("ChapQuant");
			bookName = extras.getString("BookName");

			// Read from the same key that navigateChapter writes to.
			lastChapter = prefs.getString("last" + bookName, null);

			listView = findViewById(android.R.id.list);
			listView.setTextFilterEnabled(true);

			// A white overlay with a centred 100 by 100 progress bar is laid over the whole
			// content view and hidden by onLoadFinished once the first cursor arrives.
			loadingLayout = new RelativeLayout(Verses.this);
			loadingLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
			progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			progressBar.setIndeterminate(true);
			listView.setEmptyView(progressBar);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingLayout.addView(progressBar, params);

			ViewGroup content = findViewById(android.R.id.content);
			content.addView(loadingLayout);

			// The loader queries through the content provider, so it does not depend on the
			// database object opened just after it.
			getSupportLoaderManager().initLoader(0, null, this);
			database = new BibleDatabase(this);

			try {
				// An SQLException is only printed; the code below still calls the database.
				database.open();
			} catch (SQLException s) {
				s.printStackTrace();
			}
			titleView.setText(bookName + " " + chapterNumber);
			// bookKey, not bookId, is the key getView uses for header, commentary and note
			// lookups.
			bookKey = database.getBookKey(bookId);

			LinearLayout listHeader = new LinearLayout(this);
			listHeader.setOrientation(LinearLayout.VERTICAL);
			TextView headerText = new TextView(this);
			headerText.setText(bookName + " " + chapterNumber);
			headerText.setTextSize(34);
			headerText.setTextColor(getResources().getColor(R.color.colorPrimary));
			headerText.setPadding(AppUtils.dpToPx(this, 15), AppUtils.dpToPx(this, 15), 0, AppUtils.dpToPx(this, 15));
			headerText.setGravity(Gravity.START);
			// A newly built view normally has no layout params yet, so the else branch supplies
			// AbsListView params, which list rows need.
			AbsListView.LayoutParams headerParams = (AbsListView.LayoutParams) listHeader.getLayoutParams();
			if (headerParams != null) {
				headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				headerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			listHeader.setPadding(0, AppUtils.dpToPx(this, 10), 0, 0);
			listHeader.setLayoutParams(headerParams);
			listHeader.addView(headerText);

			// Added before setAdapter, as older platform versions require for header views;
			// isSelectable false keeps the header out of item clicks. The header occupies position
			// 0, so position n is the n-th verse row.
			listView.addHeaderView(listHeader, null, false);
			headerText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chaptersDialog.show(Verses.this, bookId, chapterCount, bookName);
				}
			});

			// super.getView binds the five mapped columns into the row's TextViews; the override
			// then reads those values back to style the row and fill the extra views.
			verseAdapter = new VerseAdapter(this, R.layout.list_verses, null, cursorColumns, viewIds) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					TextView vId = v.findViewById(R.id.ver_id);
					final TextView vText = v.findViewById(R.id.ver_texto);
					TextView vNumber = v.findViewById(R.id.ver_numero);
					TextView vMark = v.findViewById(R.id.ver_mark);
					TextView vBis = v.findViewById(R.id.ver_bis);
					TextView vCom = v.findViewById(R.id.ver_com);
					TextView vNotes = v.findViewById(R.id.ver_nota);
					TextView vHead = v.findViewById(R.id.ver_head);
					ImageView vMenu = v.findViewById(R.id.ver_menu);
					ImageView vFacebook = v.findViewById(R.id.share_fb);

					String text = String.valueOf(vText.getText());
					// Stored verse text may contain markup, which is rendered here on display
					// only.
					vText.setText(Html.fromHtml(text));
					vMenu.setColorFilter(getResources().getColor(R.color.colorPrimary));
					vFacebook.setColorFilter(getResources().getColor(R.color.colorFB));

					String marked = String.valueOf(vMark.getText());
					String bis = String.valueOf(vBis.getText());
					// Verse number and id are parsed from the bound text; a non-numeric value
					// would throw here.
					final int number = Integer.valueOf(vNumber.getText().toString());
					final int id = Integer.valueOf(vId.getText().toString());

					final String shareFacebook = "\u271d\ufe0f " + bookName + " " + chapterNumber + ":" + number + " \u201c" + text + "\u201d \uD83D\uDE4F";

					// A resource flag of "1" enables section headers; the database is queried on
					// every bind, and rows without a header hide the view.
					if (getResources().getString(R.string.headers).equals("1")) {
						String hText = database.getHeader(bookKey, chapterNumber, number);
						if (hText != null) {
							vHead.setVisibility(View.VISIBLE);
							vHead.setText(hText);
						} else {
							vHead.setVisibility(View.GONE);
						}
					} else {
						vHead.setVisibility(View.GONE);
					}

					if (getResources().getString(R.string.commentaries).equals("1")) {
						// The custom movement method makes links inside the rendered commentary
						// respond to taps.
						vCom.setMovementMethod(LinkMethods.getInstance(appContext));
						String cText = database.getCommentary(bookKey, chapterNumber, number);
						// A commentary is shown only when one exists and the user has comments
						// switched on.
						if (cText != null && showComments) {
							vCom.setVisibility(View.VISIBLE);
							vCom.setText(Html.fromHtml(cText));
						} else {
							vCom.setVisibility(View.GONE);
						}
					} else {
						vCom.setVisibility(View.GONE);
					}

					if (getResources().getString(R.string.notary).equals("1")) {
						String notesText = database.getNote(bookKey, chapterNumber, number);
						if (notesText != null && showNotes) {
							vNotes.setVisibility(View.VISIBLE);
							// Only the part before the first "|" is displayed; for example
							// "Title|body" shows "Title". The pipe is escaped because split takes
							// a regular expression.
							String headText = notesText.split("\\|")[0];
							vNotes.setText(headText);
						} else {
							vNotes.setVisibility(View.GONE);
						}
					} else {
						vNotes.setVisibility(View.GONE);
					}

					// Both branches set a color because list rows are recycled and would otherwise
					// keep the previous row's background.
					if (marked.equals("1")) {
						v.setBackgroundColor(markedBackground);
					} else {
						v.setBackgroundColor(normalBackground);
					}
					// A "bis" value of "1" sets the verse text in italics; the else branch resets
					// recycled rows.
					if (bis.equals("1")) {
						vText.setTypeface(null, Typeface.ITALIC);
					} else {
						vText.setTypeface(null, Typeface.NORMAL);
					}

					verseTextSizeSp = vText.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
					numberTextSizeSp = vNumber.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

					// A saved size overrides the layout and makes the number two sp larger than
					// the text; fontSize 18 gives text at 18 sp and the number at 20 sp.
					if (fontSize > 0) {
						vNumber.setTextSize(fontSize+2);
						vText.setTextSize(fontSize);
					}

					// Listeners are set again on every bind so that recycled rows act on their
					// current verse id, not on an earlier one.
					vNotes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							notesDialog.show(Verses.this, id);
						}
					});

					vMenu.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Lets a tap on the row's menu icon open the context menu.
							openContextMenu(v);
						}
					});

					vFacebook.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppAnalytics.getInstance(Verses.this).sendEvent("Verse", "Menu", "Facebook");
							ShareLinkContent content = new ShareLinkContent.Builder().setQuote(shareFacebook).setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dapp%26utm_medium%3Dfb%26utm_term%3D" + getPackageName())).build();
							new com.facebook.share.widget.ShareDialog(Verses.this).show(content);
						}
					});
					return v;
				}
			};
			listView.setAdapter(verseAdapter);

			// Posted so the selection is applied after the list has laid out its rows.
			if (startVerse != 0) {
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(startVerse);
					}
				});
			}
			prevButton = findViewById(R.id.prev);
			nextButton = findViewById(R.id.next);

			// Grey only signals the ends of the whole book range; the buttons stay clickable, and
			// navigateChapter does nothing there.
			if (bookId == 1 && chapterNumber.equals(1)) {
				prevButton.setColorFilter(getResources().getColor(R.color.colorGray));
			} else {
				prevButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			}
			if (bookId == bookTotal && chapterNumber.equals(chapterCount)) {
				nextButton.setColorFilter(getResources().getColor(R.color.colorGray));
			} else {
				nextButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			}

			prevButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					navigateChapter("prev");
				}
			});

			nextButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					navigateChapter("next");
				}
			});

			soundButton = findViewById(R.id.sound);
			soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			soundButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Passes the adapter's current cursor, which may still be null if loading has
					// not finished.
					speakChapter(verseAdapter.getCursor());
				}
			});

			commentsButton = findViewById(R.id.comments);
			// A resource flag of "0" removes the comments button entirely, so no toggle listener
			// is attached.
			if (getResources().getString(R.string.commentaries).equals("0")) {
				commentsButton.setVisibility(View.GONE);
			} else {
				if (showComments) {
					commentsButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
				} else {
					commentsButton.setColorFilter(getResources().getColor(R.color.colorBlack));
				}
				commentsButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						toggleComments();
					}
				});
			}

			notesButton = findViewById(R.id.notes);
			if (getResources().getString(R.string.notary).equals("0")) {
				notesButton.setVisibility(View.GONE);
			} else {
				if (showNotes) {
					notesButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
				} else {
					notesButton.setColorFilter(getResources().getColor(R.color.colorBlack));
				}
				notesButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						toggleNotes();
					}
				});
			}

			textButton = findViewById(R.id.text);
			textButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
			textButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Click", "Font");
					fontDialog.show(Verses.this, bookId, chapterNumber, chapterCount, bookName);
				}
			});

			// Long-pressing a row opens the menu built in onCreateContextMenu and handled in
			// onContextItemSelected.
			registerForContextMenu(listView);
			// A plain tap toggles the mark with a 300 ms fade and then reloads, so the stored mark
			// and the row color stay in step.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
					RelativeLayout verseHolder = view.findViewById(R.id.ver_holder);
					TextView vId = verseHolder.findViewById(R.id.ver_id);
					if (database.toggleMark(String.valueOf(vId.getText()))) {
						AppUtils.animateBackground(getApplicationContext(), verseHolder, normalBackground, markedBackground, 300);
					} else {
						AppUtils.animateBackground(getApplicationContext(), verseHolder, markedBackground, normalBackground, 300);
					}
					view.setSelected(true);
					getSupportLoaderManager().restartLoader(0, null, Verses.this);
				}
			});
		}
		// Filter rules: an empty query restores the adapter's current cursor, a single character
		// shows the whole chapter, and two or more characters run a text search within this
		// chapter. For example, typing "a" keeps every verse, while "am" filters.
		verseAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				if (constraint == null || constraint.length() == 0) {
					return verseAdapter.getCursor();
				} else if (constraint.length() > 1) {
					return database.searchVerses(bookId, chapterNumber, constraint.toString());
				} else {
					return database.getVerses(bookId, chapterNumber);
				}
			}
		});
		// Tapping the toolbar title opens the same chapter picker as the list header.
		titleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chaptersDialog.show(Verses.this, bookId, chapterCount, bookName);
			}
		});

		// Right swipe goes to the previous chapter, left swipe to the next; vertical swipes hide
		// or show the top menu.
		listView.setOnTouchListener(new SwipeListener(this) {
			@Override
			public void onSwipeRight() {
				navigateChapter("prev");
			}

			@Override
			public void onSwipeLeft() {
				navigateChapter("next");
			}

			@Override
			public void onSwipeUp() {
				topMenu.setVisibility(View.GONE);
			}

			@Override
			public void onSwipeDown() {
				topMenu.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// Inflated fresh for every long press, so titles and visibility are set again each time
		// from the row's current state.
		inflater.inflate(R.menu.verses_menu, menu);

		MenuItem fav = menu.findItem(R.id.fav);
		MenuItem mark = menu.findItem(R.id.mark);
		MenuItem whatsapp = menu.findItem(R.id.whats);
		MenuItem note = menu.findItem(R.id.note);

		AdapterView.AdapterContextMenuInfo listInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		RelativeLayout row = (RelativeLayout) listInfo.targetView;
		TextView vId = row.findViewById(R.id.ver_id);
		String verseID = String.valueOf(vId.getText());

		if (getResources().getString(R.string.notary).equals("0")) {
			note.setVisible(false);
		}

		// The direct-send item is offered only when its target package is installed on the device.
		if (AppUtils.isAppInstalled(this, "com.whatsapp")) {
			whatsapp.setVisible(true);
		} else {
			whatsapp.setVisible(false);
		}
		// The default title stays unless the database says the verse is already a favorite.
		if (database.isFavorite(verseID)) {
			fav.setTitle(getResources().getText(R.string.fav_del));
		}
		// Mark state is read from the row's background color, not the database, so it relies on
		// getView or the fade having set a ColorDrawable background.
		ColorDrawable cd = (ColorDrawable) row.getBackground();
		int color = cd.getColor();
		if (color == getResources().getColor(R.color.colorMark)) {
			mark.setTitle(getResources().getText(R.string.mark_del));
		} else {
			mark.setTitle(getResources().getText(R.string.mark));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.search_menu, menu);
		// Both menu resources are inflated into one menu; the search item comes from the first.
		inflater.inflate(R.menu.verse_menu, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchMenuItem = menu.findItem(R.id.search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint(getResources().getString(R.string.search_verse) + " " + bookName + " " + chapterNumber + "...");
		// Attaching searchable info ties the view to the search configuration declared for this
		// activity.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setSubmitButtonEnabled(true);
		searchView.setOnQueryTextListener(this);

		MenuItem notes = menu.findItem(R.id.notes);
		MenuItem comen = menu.findItem(R.id.comen);
		MenuItem note = menu.findItem(R.id.note);

		// Titles switch to "hide" wording while the matching content is on.
		if (showComments) {
			comen.setTitle(getResources().getString(R.string.menu_hide_com));
		}
		if (showNotes) {
			note.setTitle(getResources().getString(R.string.menu_hide_note));
		}
		if (getResources().getString(R.string.notary).equals("0")) {
			notes.setVisible(false);
		}
		// The note toggle item is always hidden here, whatever the flags say.
		note.setVisible(false);

		// Expanding the search disables speech and greys the sound button; collapsing re-enables
		// speech and restarts the loader so the full chapter replaces any filtered cursor.
		MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Click", "Search");
				searching = true;
				soundButton.setColorFilter(getResources().getColor(R.color.colorGray));
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				searching = false;
				soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
				getSupportLoaderManager().restartLoader(0, null, Verses.this);
				return true;
			}
		});
		return true;
	}

	@Override
	public void onDestroy() {
		// The engine is stopped and shut down before super.onDestroy so its resources are released
		// with the activity.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		// Always called, even when the view was never added or loaded.
		adView.destroy();
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnFlag;
		switch (item.getItemId()) {
			case R.id.init:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Home");
				Intent intent0 = new Intent(Verses.this, MainActivity.class);
				// CLEAR_TOP brings back an existing MainActivity in the task and finishes the
				// activities above it, instead of stacking another copy.
				intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent0);
				returnFlag = true;
				break;
			case R.id.notes:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Notes");
				Intent intent = new Intent(Verses.this, Notes.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				returnFlag = true;
				break;
			case R.id.favorites:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Favorites");
				Intent intent2 = new Intent(Verses.this, Favorites.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
				returnFlag = true;
				break;
			case R.id.chapters:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Chap modal");
				chaptersDialog.show(Verses.this, bookId, chapterCount, bookName);
				returnFlag = true;
				break;
			case R.id.listen:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Listen");
				speakChapter(verseAdapter.getCursor());
				returnFlag = true;
				break;
			case R.id.comen:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Show comments");
				toggleComments();
				returnFlag = true;
				break;
			case R.id.note:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Show notes");
				toggleNotes();
				returnFlag = true;
				break;
			case R.id.text_size:
				AppAnalytics.getInstance(Verses.this).sendEvent("Chapter", "Top Menu", "Text size");
				fontDialog.show(Verses.this, bookId, chapterNumber, chapterCount, bookName);
				returnFlag = true;
				break;
			default:
				returnFlag = super.onOptionsItemSelected(item);
		}
		return returnFlag;
	}

	@Override
	public void onPause() {
		// The ad view is paused and resumed in step with the activity lifecycle.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/**
	 * Speech callbacks arrive on an engine thread, so onDone posts its tint change to the UI
	 * thread. It fires after every utterance that has an id, which here means each verse text.
	 */
	public class SpeechListener extends UtteranceProgressListener {
		@Override
		public void onStart(String utteranceId) {
		}

		@Override
		public void onDone(String utteranceId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					soundButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
				}
			});
		}

		@Override
		public void onError(String utteranceId) {
		}
	}
}
