package app.core;

/**
 * Pairs a string key with an integer count; both are fixed at construction.
 */
public final class SizedKey {
	public final String key;
	public final int count;

	public SizedKey(String key, int count) {
		this.key = key;
		this.count = count;
	}
}
