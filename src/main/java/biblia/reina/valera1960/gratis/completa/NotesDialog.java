/*
 * Edits one verse's note in an alert dialog holding a single text field. It reads and writes
 * through the Verses screen's own database and then refreshes that screen's list.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

public class NotesDialog {
	/** Edits the verse's note; saving stores it (an empty one removes it) and the chapter shows it. */
	public void show(final Verses verses, final int verseId) {
		final EditText input = new EditText(verses);
		input.setText(verses.database.getVerseNote(verseId));
		new AlertDialog.Builder(verses).setTitle(R.string.note).setView(input)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimming first means a note of only spaces counts as empty and deletes
						// the stored one.
						verses.database.saveNote(verseId, input.getText().toString().trim());
						// Redraws the chapter rows so the saved or removed note shows without
						// reopening the chapter.
						verses.verseAdapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}
}
