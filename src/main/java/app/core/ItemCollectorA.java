/*
 * Stamps the item with the current version, then appends the item, a versioned timed entry keyed
 * by its parsed id, and its identity to the three lists.
 */
package app.core;

import java.util.List;

public final class ItemCollectorA implements ItemCollector
{
	private final KeyComponents item;

	public ItemCollectorA(KeyComponents item)
	{
		this.item = item;
	}

	@Override
	public void collect(List pendings, List entries, List identities)
	{
		item.version = Constants.VERSION;

		// Long.parseLong throws NumberFormatException on a non-numeric id, and that happens before
		// any list is touched.
		TimedEntry entry = new TimedEntry(Long.parseLong(item.primaryId), ItemIdentity.of(item.toString()));
		entry.version = Constants.VERSION;

		{
			pendings.add(item);
		}

		{
			entries.add(entry);
		}

		{
			identities.add(ItemIdentity.of(item.toString()));
		}
	}
}
