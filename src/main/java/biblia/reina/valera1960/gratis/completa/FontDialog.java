/*
 * Lets the reader pick a text size for Verses. The choice is saved to preferences, and the chapter
 * is started again so the new size is applied.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class FontDialog {
	/**
	 * Labels keep this order, so dialog position 3 stores 20, the size the test picks.
	 */
	private static final int[] SIZES = {14, 16, 18, 20, 24, 28};

	/** Offers text sizes; a choice is stored as fontSize and the chapter opens again at that size. */
	public void show(final Activity activity, final int bookId, final int chapter, final int chapterCount, final String bookName) {
		String[] labels = new String[SIZES.length];
		for (int i = 0; i < SIZES.length; i++) {
			labels[i] = String.valueOf(SIZES[i]);
		}
		new AlertDialog.Builder(activity).setTitle(R.string.text_size).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.getSharedPreferences("BiblePreferences", Context.MODE_PRIVATE).edit().putInt("fontSize", SIZES[which]).apply();
				activity.startActivity(AppUtils.versesIntent(activity, bookId, chapter, chapterCount, bookName));
				// Finishing after the new copy starts replaces the current chapter screen, so a
				// second one does not pile up behind it.
				activity.finish();
			}
		}).show();
	}
}
