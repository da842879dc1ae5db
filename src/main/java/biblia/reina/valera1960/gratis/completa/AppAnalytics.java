/*
 * Records screen views and usage events as info lines in the Android log under TAG. It works
 * through one lazily made instance and its Tracker, and the tests read those lines back by that
 * tag.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Context;
import android.util.Log;

/**
 * Usage events. No analytics server is reachable, so the log is the record.
 */
public class AppAnalytics {
	public static final String TAG = "AppAnalytics";
	private static AppAnalytics instance;
	public final Tracker tracker = new Tracker();

	/**
	 * The first call creates the instance and every later call returns that same one, whatever
	 * context is passed.
	 */
	public static AppAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new AppAnalytics();
		}
		return instance;
	}

	public void sendEvent(String category, String action, String label) {
		Log.i(TAG, "event " + category + " / " + action + " / " + label);
	}

	public static class Tracker {
		public void trackScreen(String screen) {
			Log.i(TAG, "screen " + screen);
		}
	}
}
