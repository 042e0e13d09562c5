/*
 * A RecyclerView layout manager that places items at the fixed bounds held in an ItemList and
 * keeps scrolling as a negative pixel offset in scrollOffset. A1S and A1T add to that offset, pass
 * any ActionBuffer entries keyed by the newly reached scroll positions to the animation tracker,
 * and report the visible range. A1U records a target position, which the next A1X call turns into
 * an offset before laying out. A target that is out of range may be retried once through a delayed
 * task. The visibility helpers compare item bounds with the viewport size along the scroll axis.
 */
package ultra.lite.mod.components.scroll;

import app.core.AnimationSupport;
import app.core.ActionBuffer;
import app.core.Constants;
import app.core.DelayedScrollTask;
import app.core.ErrorReporter3;
import app.core.ImageConfig2;
import app.core.IntKeyedMap;
import app.core.ItemList;
import app.core.MainThreadExecutor;
import app.core.ScrollHelper;
import app.core.ScrollableLayout;
import app.core.SnapItemList;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import org.lucasr.twowayview.TwoWayLayoutManager;

public class AbsoluteLayoutManager extends TwoWayLayoutManager implements ScrollableLayout {

	public ScrollHelper scrollHelper;
	public final ItemList items;
	public final IntKeyedMap recycledViews;
	/**
	 * Set from the constructor's percentage, so 50 gives 0.5. It is left at 0 when the percentage
	 * is out of range.
	 */
	public double scrollFraction;
	public boolean scrollFractionEnabled;
	public final boolean anchorEnabled;
	public int anchorIndex;
	/**
	 * Starts at -1 so the first forward scroll also fires the entry keyed 0.
	 */
	public int lastRecycledIndex = -1;
	/**
	 * -1 means no scroll is pending. Any other value is consumed and reset by the next A1X call.
	 */
	private int pendingScrollPosition = -1;
	public final boolean retryEnabled;
	public int scrollRetryPosition = -1;
	/**
	 * Holds the negative of the scrolled distance, so scrolling 300 pixels forward stores -300.
	 * getScrolled returns the positive distance.
	 */
	public volatile int scrollOffset;
	public int unusedFlag = 0;
	public int lastCheckedOffset = -1;

	public AbsoluteLayoutManager(Context context, ItemList items, boolean isVertical, byte scrollPercentage, int initialOffset, SnapItemList snapItems, boolean anchorEnabled, boolean retryEnabled, IntKeyedMap recycledViews) {
		super(isVertical ? Constants.VERTICAL : Constants.HORIZONTAL);
		this.items = items;
		// Entries are copied into a map the manager owns, not kept by reference.
		this.recycledViews = new IntKeyedMap(16);
		copyRecycledViews(recycledViews);
		// A byte can reach 127, so values above 100 are rejected here, as is any negative initial
		// offset.
		if (scrollPercentage > 0 && scrollPercentage <= 100 && initialOffset >= 0) {
			this.scrollFraction = scrollPercentage / 100.0;
			this.scrollFractionEnabled = true;
		}
		this.scrollHelper = new ScrollHelper(context, snapItems, this);
		this.anchorEnabled = anchorEnabled;
		this.retryEnabled = retryEnabled;
	}

	@Override
	public final void A1S(int offset) {
		super.A1S(offset);
		scrollContentBy(offset);
	}

	@Override
	public final void A1T(int offset) {
		super.A1T(offset);
		scrollContentBy(offset);
	}

	@Override
	public final void A1U(int position) {
		super.A1U(position);
		this.pendingScrollPosition = position;
	}

	@Override
	public final void A1X(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (this.pendingScrollPosition != -1) {
			if (this.pendingScrollPosition < 0 || this.pendingScrollPosition >= this.items.size()) {
				boolean retryPosted = false;
				if (this.retryEnabled) {
					// Each out-of-range position gets one delayed retry. If the same position
					// fails again, the retry mark is cleared and an error is reported instead of a
					// warning.
					if (this.scrollRetryPosition == this.pendingScrollPosition) {
						this.scrollRetryPosition = -1;
					} else {
						retryPosted = true;
						this.scrollRetryPosition = this.pendingScrollPosition;
						MainThreadExecutor.instance.post(new DelayedScrollTask(this, this.pendingScrollPosition));
					}
				}
				if (retryPosted) {
					ErrorReporter3.reporter.reportWarning((short) 3, (short) 607, "AbsoluteLayoutManager.onLayoutChildren: scroll position is out of range - retrying scroll. position: " + this.pendingScrollPosition + ", number of items: " + this.items.size());
				} else {
					ErrorReporter3.reporter.reportError((short) 306, "AbsoluteLayoutManager.onLayoutChildren: scroll position is out of range. position: " + this.pendingScrollPosition + ", number of items: " + this.items.size(), new IndexOutOfBoundsException("scroll position out of bounds. position: " + this.pendingScrollPosition + ", number of items: " + this.items.size()));
				}
			} else {
				int viewportSize = getViewportSize(this);
				int position = this.pendingScrollPosition;
				ItemList items = this.items;
				int itemEnd;
				if (items != null && position >= 0 && position < items.size()) {
					Rect bounds = this.items.get(position).bounds;
					itemEnd = isVertical() ? bounds.bottom : bounds.right;
				} else {
					itemEnd = 0;
				}
				// Scrolls just far enough to show the item's end, but never past its start. With a
				// viewport of 1000 and an item spanning 3000 to 3200, max(0, 2200) and min(2200,
				// 3000) give 2200, so the offset becomes -2200. The first item, at 0 to 500, gives
				// 0.
				this.scrollOffset = -Math.min(Math.max(0, itemEnd - viewportSize), getItemStart(this.pendingScrollPosition));
				this.scrollRetryPosition = -1;
			}
			// Cleared in every case, so a failed position is not tried again on the next layout.
			this.pendingScrollPosition = -1;
		}
		// A02 must be set before super.A1X lays out children from it.
		updateFirstVisiblePosition(this, this.scrollOffset);
		super.A1X(recycler, state);
	}

	@Override
	public final void A1a(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
		if (this.scrollFractionEnabled) {
			// Items are told of the detach only when fraction tracking is on.
			this.items.onDetached(System.currentTimeMillis());
		}
		super.A1a(recyclerView, recycler);
	}

	@Override
	public final void A1i(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.A1i(recycler, state);
		// Forced, so a layout always reports the visible range and skips the 25-pixel throttle.
		notifyScrollChanged(this, true, Constants.VERTICAL);
	}

	@Override
	public final PointF computeScrollVectorForPosition(int targetPosition) {
		if (A0T() == 0) {
			return null;
		}
		int firstVisiblePos = getPosition(A0g(0));
		// -1 points toward earlier positions. A target equal to the first child's position counts
		// as forward.
		int direction = targetPosition < firstVisiblePos ? -1 : 1;
		return (super.A05 ? Constants.VERTICAL : Constants.HORIZONTAL) == Constants.HORIZONTAL
				? new PointF((float) direction, 0.0f)
				: new PointF(0.0f, (float) direction);
	}

	public static int getViewportSize(AbsoluteLayoutManager manager) {
		if (manager.isVertical()) {
			// Subtracts A0Y and A0V from the height. The horizontal case subtracts A0W and A0X
			// from the width.
			return (manager.getHeight() - manager.A0Y() - manager.A0V());
		} else {
			return (manager.getWidth() - manager.A0W() - manager.A0X());
		}
	}

	// Extent covering both the viewport and all items, along the scroll axis
	public static int getScrollRange(AbsoluteLayoutManager manager) {
		// Example: an offset of -200 with a viewport of 1000 gives a viewport end of 1200. With
		// the last item ending at 5000 and the first starting at 0, the range is 5000 - min(200,
		// 0) = 5000. The item list must not be empty.
		int viewportSize = getViewportSize(manager);
		int viewportEnd = -manager.scrollOffset + viewportSize;
		int lastIndex = manager.items.size() - 1;
		Rect lastBounds = manager.items.itemAt(lastIndex).bounds;
		return Math.max(viewportEnd, manager.isVertical() ? lastBounds.bottom : lastBounds.right) - Math.min(-manager.scrollOffset, manager.getItemStart(0));
	}

	public final void copyRecycledViews(IntKeyedMap recycledViews) {
		if (recycledViews != null) {
			for (int key : recycledViews.keys()) {
				if (recycledViews.get(key) != null) {
					this.recycledViews.put(key, recycledViews.get(key));
				}
			}
		}
	}

	/**
	 * Scans the A0T() children starting from A1c(). A minimum visibility of 1.0 needs the item
	 * either wholly inside the viewport or covering all of it. When none qualifies, the result is
	 * one past the last child scanned.
	 */
	public final int findFirstFullyVisibleItem() {
		int firstVisible = super.A1c();
		int end = (A0T() + firstVisible) - 1;
		while (firstVisible <= end) {
			if (isItemVisible(this, this.items.get(firstVisible), -this.scrollOffset, true, 1.0d)) {
				return firstVisible;
			}
			firstVisible++;
		}
		return firstVisible;
	}

	/**
	 * Mirrors the scan above, working backward. When no child qualifies, it returns one before the
	 * first child scanned.
	 */
	public final int findLastFullyVisibleItem() {
		int lastVisible = super.A1d();
		int start = lastVisible - A0T() + 1;
		while (lastVisible >= start) {
			if (isItemVisible(this, this.items.get(lastVisible), -this.scrollOffset, true, 1.0d)) {
				return lastVisible;
			}
			lastVisible--;
		}
		return lastVisible;
	}

	public final int getItemStart(int position) {
		ItemList items = this.items;
		if (items != null && position >= 0 && position < items.size()) {
			Rect bounds = this.items.get(position).bounds;
			if (isVertical()) {
				return bounds.top;
			}
			return bounds.left;
		}
		// Out-of-range positions count as starting at 0.
		return 0;
	}

	@Override
	protected final Rect getItemBounds(int position) {
		return this.items.get(position).bounds;
	}

	@Override
	protected final int getScrolled() {
		return -this.scrollOffset;
	}

	public final boolean isVertical() {
		return (super.A05 ? Constants.VERTICAL : Constants.HORIZONTAL) == Constants.VERTICAL;
	}

	private void scrollContentBy(int offset) {
		this.scrollOffset += offset;
		int scrollPosition = -this.scrollOffset;
		if (this.recycledViews != null) {
			// Keys are scroll positions in pixels. Moving forward fires every key after the last
			// position through the current one; moving back makes the loop empty and lowers the
			// mark.
			for (int i = this.lastRecycledIndex + 1; i <= scrollPosition; i++) {
				ActionBuffer recycledView = (ActionBuffer) this.recycledViews.get(i);
				if (recycledView != null) {
					AnimationSupport.getInstance().tracker.onChanged(recycledView, -1, this.scrollOffset, Constants.SCROLL_REACHED, (short) -1);
				}
			}
			this.lastRecycledIndex = scrollPosition;
		}
		// The throttled path is used here, unlike in A1i, which forces a refresh.
		notifyScrollChanged(this, false, Constants.HORIZONTAL);
	}

	public static void updateFirstVisiblePosition(AbsoluteLayoutManager manager, int offset) {
		int count = 0;
		// Stops at the first item starting beyond the scrolled distance. With starts 0, 400 and
		// 800 and an offset of -500, count is 2 and A02 becomes 1.
		while (count < manager.items.size() && manager.getItemStart(count) <= (-offset)) {
			count++;
		}
		manager.A02 = Math.max(count - 1, 0);
	}

	// Unless forced, skips the update while the offset moved less than 25 since the last check
	public static void notifyScrollChanged(AbsoluteLayoutManager manager, boolean forceRefresh, Integer source) {
		int scrollOffset = -manager.scrollOffset;
		if (manager.scrollFractionEnabled) {
			if (!forceRefresh) {
				boolean throttled;
				int lastChecked = manager.lastCheckedOffset;
				// A stored value of 0 or less never throttles. With a stored 300, a position of
				// 320 is skipped, while 330 passes and becomes the new mark. Forced calls leave
				// the mark unchanged.
				if (lastChecked > 0 && Math.abs(scrollOffset - lastChecked) < 25) {
					throttled = true;
				} else {
					manager.lastCheckedOffset = scrollOffset;
					throttled = false;
				}
				if (throttled) {
					return;
				}
			}
			int effectiveScroll = scrollOffset + getViewportSize(manager);
			long currentTimeMillis = System.currentTimeMillis();
			// True only when the viewport size is positive.
			if (effectiveScroll > scrollOffset) {
				manager.items.reportVisibleRange(scrollOffset, effectiveScroll, currentTimeMillis, source);
			}
			if (manager.anchorEnabled) {
				// Records the index of the item found at the viewport's far edge.
				manager.anchorIndex = manager.items.findIndexAt(scrollOffset + getViewportSize(manager));
			}
		}
	}

	public static boolean isItemVisible(AbsoluteLayoutManager manager, ImageConfig2 item, int scrollOffset, boolean ignoreFlag, double minVisibility) {
		if (item == null || (!ignoreFlag && item.flags == 0)) {
			return false;
		}
		boolean fullyVisible = false;
		if (item != null) {
			int viewportSize = getViewportSize(manager);
			boolean vertical = manager.isVertical();
			int itemStart = vertical ? item.bounds.top : item.bounds.left;
			int itemEnd = vertical ? item.bounds.bottom : item.bounds.right;
			int visibleStart = Math.max(scrollOffset, itemStart);
			int visibleSize = Math.min(scrollOffset + viewportSize, itemEnd) - visibleStart;
			// Example: a viewport of 1000 at scroll 500 and an item spanning 1400 to 1700 give
			// visibleSize = min(1500, 1700) - 1400 = 100. That is neither the item's size of 300
			// nor 1000 × minVisibility, so the item does not count.
			if (itemEnd - itemStart == visibleSize || visibleSize >= viewportSize * minVisibility) {
				fullyVisible = true;
			}
		}
		return fullyVisible;
	}
}
