/*
 * A SimpleCursorAdapter with flags 0, so it registers no content observer. Its rows change only
 * when the owner changes or swaps the cursor.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Binds a chapter's verse rows; Verses fills in the rest of each row in getView.
 */
public class VerseAdapter extends SimpleCursorAdapter {
	public VerseAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
	}
}
