/*
 * Static helpers shared by the screens. They cover audio checks and volume-key routing for speech,
 * toasts, and the network and installed-app checks that decide which ads may load. They also
 * convert dp to pixels and fade a background colour. The one place that builds the chapter intent
 * lives here too, and every screen that opens Verses uses it.
 */
package biblia.reina.valera1960.gratis.completa;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

public class AppUtils {
	/** Whether the media volume, the one that speech uses, is at 0. */
	public static boolean isVolumeOff(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Only the music stream is read, so a muted ringer or notification stream does not count
		// as off.
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
	}

	/** Shows text as a toast, long unless duration is "SHORT". */
	public static void showMessage(Context context, View view, String text, String duration) {
		// The comparison is made on the literal, so any other value, null included, gives the long
		// duration.
		Toast.makeText(context, text, "SHORT".equals(duration) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	/** The stored book names are those of the code "DEFAULT", the only one this app stores. */
	public static String translateBookName(String name, String languageCode) {
		return name;
	}

	/** Lets the volume keys set the media volume that speech uses. */
	public static void setupActivity(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/** Ads need a connected network. */
	public static boolean canShowAds(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network gives null, which means no ads, and a network that exists but is not
		// yet connected also gives false.
		return network != null && network.isConnected();
	}

	/** Facebook's ads need Facebook's app. */
	public static boolean canShowFacebookAds(Context context) {
		return isAppInstalled(context, "com.facebook.katana");
	}

	public static int dpToPx(Context context, int dp) {
		// applyDimension scales by the display density and Math.round takes the nearest pixel: 10
		// dp at density 1.5 gives 15 px, and 3 dp gives 4.5, rounded to 5.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	/** Fades the view's background from one colour to another; it ends as a plain colour. */
	public static void animateBackground(Context context, View view, int from, int to, int duration) {
		// ArgbEvaluator blends each colour channel separately, so the fade passes through mixed
		// colours, not numeric midpoints of the packed ints. The animator drives the view's
		// background colour by property name.
		ObjectAnimator animator = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), from, to);
		animator.setDuration(duration);
		animator.start();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed.
			// Flags 0 asks for no extra details, since only the lookup matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens Verses at a chapter, with the extras that Verses reads. */
	public static Intent versesIntent(Context context, int bookId, int chapter, int chapterCount, String bookName) {
		// Every chapter opening goes through here, so the extra names stay in step in one place.
		// Callers that need a particular verse add Ver themselves.
		return new Intent(context, Verses.class).putExtra("Book", bookId).putExtra("Chap", chapter)
				.putExtra("ChapQuant", chapterCount).putExtra("BookName", bookName);
	}
}
