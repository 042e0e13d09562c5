/*
 * Serves items from an ImmutableList by position, giving the base adapter the list size and a
 * default item view type.
 */
package app.core;

import com.google.common.collect.ImmutableList;

public final class ImmutableListAdapter extends BaseListAdapter {

  private final ImmutableList items;

  public ImmutableListAdapter(final ImmutableList items, final int defaultItemViewType) {
    // The size is read once, which stays correct because the list cannot change.
    super(items.size(), defaultItemViewType);
    this.items = items;
  }

  @Override
  public final Object getItem(final int position) {
    return items.get(position);
  }
}
