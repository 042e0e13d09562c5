/*
 * Enumerates view modes, each with a lowercase label that toString returns; CHANNEL comes first,
 * so its ordinal is 0.
 */
package app.core;

public enum ViewMode {

	CHANNEL("channel"),
	FULL_SCREEN("full_screen"),
	INLINE("inline"),
	WATCH_AND_GO("watch_and_go"),
	BASIC_PREVIEW("basic_preview"),
	SMART_PREVIEW("smart_preview"),
	STORIES("stories"),
	UNKNOWN("unknown");

	public final String label;

	private ViewMode(String label) {
		this.label = label;
	}

	public final String toString() {
		return label;
	}
}
