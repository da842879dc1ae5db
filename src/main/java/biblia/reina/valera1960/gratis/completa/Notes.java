/*
 * Lists verses with their reference and one text column, and opens a tapped verse in Verses. Rows
 * come from verses(), which Favorites overrides, so both screens share this layout and tap
 * handling. The database stays open for the screen's life because the adapter's cursor and each
 * tap's chapter count both use it.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.sql.SQLException;

/**
 * The verses that have a note, with the note; a tap opens Verses at that verse.
 */
public class Notes extends AppCompatActivity {
	/**
	 * Package-visible so Favorites' verses() can query it. It is set in onCreate before verses()
	 * is called.
	 */
	BibleDatabase database;

	/** The rows to list: _id, libro, capitulo, numero, nombre, cita (the reference) and texto. */
	protected Cursor verses() {
		return database.getNotes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String languageCode = getSharedPreferences("BiblePreferences", MODE_PRIVATE).getString("pazMundial", "DEFAULT");
		database = new BibleDatabase(this);
		try {
			database.open();
		} catch (SQLException s) {
			s.printStackTrace();
		}
		ListView list = new ListView(this);
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, verses(),
				new String[]{"cita", "texto"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor verse = (Cursor) parent.getItemAtPosition(position);
				// Columns are read by index, in the order of BibleDatabase's list queries: 1
				// libro, 2 capitulo, 3 numero, 4 nombre.
				int bookId = verse.getInt(1);
				String bookName = AppUtils.translateBookName(verse.getString(4), languageCode);
				// The rows carry only the book id, so the chapter count is looked up on each tap.
				Intent intent = AppUtils.versesIntent(Notes.this, bookId, verse.getInt(2), database.getChapterCount(bookId), bookName);
				// Ver is the verse number within the chapter. In ScreensTest a note on Genesis 2:2
				// opens with Chap 2, ChapQuant 3 and Ver 2.
				startActivity(intent.putExtra("Ver", verse.getInt(3)));
			}
		});
		setContentView(list);
	}
}
