/*
 * Parses a pending item's primary id string into a Long.
 */
package app.core;

public final class IdParser implements Extractor
{
	@Override
	public Object apply(Object value)
	{
		KeyComponents pending = (KeyComponents) value;

		return Long.parseLong(pending.primaryId);
	}
}
