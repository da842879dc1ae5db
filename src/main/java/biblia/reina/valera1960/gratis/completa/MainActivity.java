/*
 * The launcher screen. It opens the database, lists every book from getBooks in a list built in
 * code, and stores the book count in preferences. A tap passes the book's id and stored name to
 * Chapters. The cursor stays open as the adapter's data for as long as the screen lives.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.sql.SQLException;

/**
 * The launcher: the books of the database; a tap opens the book's chapters.
 */
public class MainActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences prefs = getSharedPreferences("BiblePreferences", MODE_PRIVATE);
		BibleDatabase database = new BibleDatabase(this);
		try {
			database.open();
		} catch (SQLException s) {
			s.printStackTrace();
		}
		Cursor books = database.getBooks();
		// bookTotal holds the number of book rows, 3 in ScreensTest. VersesTest builds this screen
		// before Verses so the value is already stored.
		prefs.edit().putInt("bookTotal", books.getCount()).apply();

		ListView list = new ListView(this);
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, books,
				new String[]{"nombre"}, new int[]{android.R.id.text1}, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor book = (Cursor) parent.getItemAtPosition(position);
				Intent intent = new Intent(MainActivity.this, Chapters.class);
				// SimpleCursorAdapter takes row ids from the cursor's _id column, so this id is
				// the book's database id, not its list position.
				intent.putExtra("Book", (int) id);
				// Column 1 of getBooks is nombre.
				intent.putExtra("BookName", AppUtils.translateBookName(book.getString(1), prefs.getString("pazMundial", "DEFAULT")));
				startActivity(intent);
			}
		});
		setContentView(list);
	}
}
