/*
 * Turns flings seen by a GestureDetector into four swipe callbacks and never consumes the touch.
 * Whichever of the horizontal or vertical movement is larger decides the axis. Distance and speed
 * limits on that axis then decide whether the fling counts.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells swipes apart by their main direction; subclasses override the directions they handle.
 */
public class SwipeListener implements View.OnTouchListener {
	/**
	 * Both limits are raw pixels and pixels per second, not dp, so the same physical swipe passes
	 * them more easily on denser screens.
	 */
	private static final int MIN_DISTANCE = 100;
	private static final int MIN_VELOCITY = 100;
	private final GestureDetector detector;

	public SwipeListener(Context context) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
				// Without a start event there is no distance to measure, so the fling is ignored.
				if (start == null) {
					return false;
				}
				float dx = end.getX() - start.getX();
				float dy = end.getY() - start.getY();
				// Ties go vertical: with dx and dy both 150, the else branch checks dy.
				if (Math.abs(dx) > Math.abs(dy)) {
					if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < MIN_VELOCITY) {
						return false;
					}
					// In VersesTest a move from x 250 to 50 gives dx -200, which passes the 100 px
					// limit and calls onSwipeLeft.
					if (dx > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
				} else {
					if (Math.abs(dy) < MIN_DISTANCE || Math.abs(velocityY) < MIN_VELOCITY) {
						return false;
					}
					if (dy > 0) {
						onSwipeDown();
					} else {
						onSwipeUp();
					}
				}
				return true;
			}
		});
	}

	/** Watches the touch for swipes and leaves it to the view, so a list still scrolls and takes taps. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		detector.onTouchEvent(event);
		return false;
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}
}
