/*
 * Shows one book's chapters as a plain list built in code. It reads the chapter count once at
 * creation, closes the database, and labels each row with the book name and number. A tap hands
 * the book id, chapter, count and name to Verses through AppUtils.versesIntent.
 */
package biblia.reina.valera1960.gratis.completa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.sql.SQLException;

/**
 * Chapters 1 to n of a book (extras Book, BookName); a tap opens the chapter in Verses.
 */
public class Chapters extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Book falls back to 1 when the extra is missing. BookName has no fallback, and a null
		// becomes both the title and the row prefix, as in "null 1".
		final int bookId = getIntent().getIntExtra("Book", 1);
		final String bookName = getIntent().getStringExtra("BookName");
		setTitle(bookName);
		BibleDatabase database = new BibleDatabase(this);
		try {
			database.open();
		} catch (SQLException s) {
			s.printStackTrace();
		}
		final int chapterCount = database.getChapterCount(bookId);
		database.close();
		String[] chapters = new String[chapterCount];
		for (int i = 0; i < chapterCount; i++) {
			chapters[i] = bookName + " " + (i + 1);
		}

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapters));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions start at 0 and chapters at 1, so position 1 opens chapter 2, as
				// ScreensTest expects.
				startActivity(AppUtils.versesIntent(Chapters.this, bookId, position + 1, chapterCount, bookName));
			}
		});
		setContentView(list);
	}
}
