/*
 * Turns a language tag into a Locale and accepts underscores as separators, so "es_ES" is read as
 * "es-ES".
 */
package biblia.reina.valera1960.gratis.completa;

import java.util.Locale;

public class LocaleUtils {
	/** The locale of a language tag such as "es-ES" (or "es_ES"). */
	public static Locale getLocale(String tag) {
		return Locale.forLanguageTag(tag.replace('_', '-'));
	}
}
