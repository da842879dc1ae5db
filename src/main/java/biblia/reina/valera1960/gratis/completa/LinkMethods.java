/*
 * Gives the shared LinkMovementMethod that makes links in a text view respond to taps; every
 * caller gets the same instance.
 */
package biblia.reina.valera1960.gratis.completa;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class LinkMethods {
	/** The movement method that makes the links of a text view tappable. */
	public static MovementMethod getInstance(Context context) {
		return LinkMovementMethod.getInstance();
	}
}
