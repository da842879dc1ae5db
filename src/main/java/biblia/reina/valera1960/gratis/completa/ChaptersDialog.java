/*
 * Lets the reader jump to another chapter of the same book from a dialog of chapter numbers,
 * opening the choice through the shared chapter intent.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ChaptersDialog {
	/** Lists chapters 1 to chapterCount; a choice opens Verses at that chapter of the book. */
	public void show(final Activity activity, final int bookId, final int chapterCount, final String bookName) {
		String[] chapters = new String[chapterCount];
		for (int i = 0; i < chapterCount; i++) {
			chapters[i] = String.valueOf(i + 1);
		}
		new AlertDialog.Builder(activity).setTitle(bookName).setItems(chapters, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is 0-based, so the second item opens chapter 2. The calling activity is
				// not finished, so it stays underneath.
				activity.startActivity(AppUtils.versesIntent(activity, bookId, which + 1, chapterCount, bookName));
			}
		}).show();
	}
}
