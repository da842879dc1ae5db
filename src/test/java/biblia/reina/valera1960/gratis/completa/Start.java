/*
 * Runs the app's opening path under Robolectric with native graphics and records what each screen
 * shows. The launcher class is taken from the manifest's launch intent rather than named in code.
 * Later screens are reached with the same ScreensTest.tap and VersesTest.open helpers the tests
 * use, so the chapter is drawn only after its rows are laid out.
 */
package biblia.reina.valera1960.gratis.completa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (not a test; see README): launches the
 * launcher activity through its launcher intent, prints the texts that its screen shows and
 * saves a screenshot as target/start.png; then taps the first book and its first chapter and
 * does the same for that chapter, as target/chapter.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loading by name keeps the launcher choice in the manifest. asSubclass throws
		// ClassCastException at once if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling the main looper runs posted work so the first screen is laid out before it is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		show(main, "target/start.png");
		Activity chapters = Robolectric.buildActivity(Chapters.class, ScreensTest.tap(main, 0)).setup().get();
		show(VersesTest.open(ScreensTest.tap(chapters, 0)), "target/chapter.png");
	}

	private static void show(Activity activity, String file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
		print(screen);
		// The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// PNG is lossless, so the quality of 100 has no effect. The relative path resolves against
		// the working directory, and its target folder must already exist.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static void print(View view) {
		// Views that are not visible are skipped together with all their children, so only what a
		// user could see is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views are left out. Buttons are TextViews too, so their labels are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
