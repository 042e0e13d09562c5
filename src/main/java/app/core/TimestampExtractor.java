/*
 * Returns a timed entry's identity field, not a timestamp.
 */
package app.core;

public final class TimestampExtractor implements Extractor
{
	@Override
	public Object apply(Object value)
	{
		TimedEntry entry = (TimedEntry) value;
		return entry.identity;
	}
}
