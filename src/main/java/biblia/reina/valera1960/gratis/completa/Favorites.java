/*
 * Reuses the Notes screen and its tap handling, and lists the verses from getFavorites instead.
 */
package biblia.reina.valera1960.gratis.completa;

import android.database.Cursor;

/**
 * The favourite verses; a tap opens Verses at that verse.
 */
public class Favorites extends Notes {
	@Override
	protected Cursor verses() {
		return database.getFavorites();
	}
}
