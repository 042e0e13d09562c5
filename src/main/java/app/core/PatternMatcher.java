/*
 * Reports whether a string fully matches at least one regex in a list; a null or empty list counts
 * as a match, and a null filter counts as none.
 */
package app.core;

import java.util.regex.Pattern;

public final class PatternMatcher {
	public static boolean matchesAny(final String[] array, final CharSequence charSequence, final RegexFilter regexFilter) {
		if (array == null || array.length == 0) {
			return true;
		}
		if (regexFilter != null) {
			for (final String regex : array) {
				if (Pattern.compile(regex).matcher((String) charSequence).matches()) {
					return true;
				}
			}
		}
		return false;
	}
}
