/*
 * Applies adapter change operations to a RecyclerView. Add, remove, update and move commands are
 * forwarded to the view's layout manager through dispatchUpdate, and both dispatch passes route
 * there the same way. The update-marking, add and move methods walk the attached children first
 * and then the recycler's cached views, shifting or flagging each holder's position. They then
 * record on the view that items changed or were added or removed. The two removal methods hand the
 * position shift to offsetPositionRecordsForRemove. All private RecyclerView state is reached
 * through RecyclerViewInternals.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerViewInternals;

public final class AdapterUpdateHandler implements AdapterCallback {
   /**
    * The view whose layout manager, children and recycler every method reads or changes; it is set
    * once in the constructor.
    */
   public final RecyclerView recyclerView;

   public AdapterUpdateHandler(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   /**
    * Routes by command code 1, 2, 4 or 8 to the matching call on the view's layout manager; any
    * other code is ignored.
    */
   public final void dispatchUpdate(AdapterUpdateOp op) {
      int command = op.cmd;
      if(command != 1) {
         if(command != 2) {
            if(command != 4) {
               if(command == 8) {
                  RecyclerView view = this.recyclerView;
                  // onItemsMoved takes a source, a target and a count, so op.itemCount is passed
                  // as the target position and the count is fixed at one.
                  view.getLayoutManager().onItemsMoved(view, op.positionStart, op.itemCount, 1);
               }
            } else {
               RecyclerView view = this.recyclerView;
               view.getLayoutManager().onItemsUpdated(view, op.positionStart, op.itemCount, op.payload);
            }
         } else {
            RecyclerView view = this.recyclerView;
            view.getLayoutManager().onItemsRemoved(view, op.positionStart, op.itemCount);
         }
      } else {
         RecyclerView view = this.recyclerView;
         view.getLayoutManager().onItemsAdded(view, op.positionStart, op.itemCount);
      }
   }

   @Override
   public final ViewHolder findViewHolder(int position) {
      RecyclerView view = this.recyclerView;
      int childCount = view.getChildCount();
      ViewHolder found = null;

      // Stops at the first match whose view is not hidden; otherwise keeps the last match.
      for(int index = 0; index < childCount; ++index) {
         ViewHolder holder = view.getChildViewHolder(view.getChildAt(index));
         if(holder != null && !RecyclerViewInternals.isRemoved(holder) && RecyclerViewInternals.getPosition(holder) == position) {
            found = holder;
            if(!RecyclerViewInternals.isHidden(view, holder.itemView)) {
               break;
            }
         }
      }

      // When every match was hidden, found holds the last hidden one and this check turns it into
      // null, so a hidden view is never returned.
      if(found != null) {
         RecyclerView parent = this.recyclerView;
         View itemView = found.itemView;
         if(!RecyclerViewInternals.isHidden(parent, itemView)) {
            return found;
         }
      }

      return null;
   }

   @Override
   public final void markViewHoldersUpdated(int positionStart, int itemCount, Object payload) {
      RecyclerView view = this.recyclerView;
      int childCount = view.getChildCount();
      // The end is exclusive: positionStart 3 with itemCount 2 touches positions 3 and 4 only.
      int positionEnd = positionStart + itemCount;

      int index;
      for(index = 0; index < childCount; ++index) {
         View child = view.getChildAt(index);
         ViewHolder holder = view.getChildViewHolder(child);
         // Ignored holders are left alone here, while the cached loop below tests only for null.
         if(holder != null && !RecyclerViewInternals.shouldIgnore(holder)) {
            int holderPosition = RecyclerViewInternals.getPosition(holder);
            if(holderPosition >= positionStart && holderPosition < positionEnd) {
               RecyclerViewInternals.addFlags(holder, 2);
               RecyclerViewInternals.addChangePayload(holder, payload);
               RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
               RecyclerViewInternals.setInsetsDirty(params);
            }
         }
      }

      // Cached holders in range are not changed in place: they get the same flag value 2 and are
      // then recycled out of the cache.
      Recycler recycler = RecyclerViewInternals.getRecycler(view);

      // Iterates from the end, so an entry dropped by recycleCachedViewAt(index) cannot shift an
      // index still to be visited.
      for(index = RecyclerViewInternals.getCachedViews(recycler).size() - 1; index >= 0; --index) {
         ViewHolder cached = (ViewHolder)RecyclerViewInternals.getCachedViews(recycler).get(index);
         if(cached != null) {
            int cachedPosition = RecyclerViewInternals.getPosition(cached);
            if(cachedPosition >= positionStart && cachedPosition < positionEnd) {
               RecyclerViewInternals.addFlags(cached, 2);
               RecyclerViewInternals.recycleCachedViewAt(recycler, index);
            }
         }
      }

      // Records on the view that items changed; unlike the add and move offsets, no layout is
      // requested.
      RecyclerViewInternals.setItemsChanged(this.recyclerView);
   }

   @Override
   public final void offsetPositionsForAdd(int positionStart, int itemCount) {
      RecyclerView view = this.recyclerView;
      int childCount = view.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         ViewHolder holder = view.getChildViewHolder(view.getChildAt(index));
         if(holder != null && !RecyclerViewInternals.shouldIgnore(holder)) {
            // Every holder at or after positionStart is passed itemCount, the one at positionStart
            // too; cached holders below get true instead of false.
            if(RecyclerViewInternals.getPosition(holder) >= positionStart) {
               // Adding 3 items at position 5 moves a holder at 7 to 10 and one at 5 to 8, while
               // one at 4 stays where it is.
               RecyclerViewInternals.offsetPosition(holder, itemCount, false);
               RecyclerViewInternals.setStructureChanged(view);
            }
         }
      }

      Recycler recycler = RecyclerViewInternals.getRecycler(view);
      // The size is read once; this loop only shifts positions and never drops entries, so the
      // count stays valid.
      int cachedCount = RecyclerViewInternals.getCachedViews(recycler).size();

      for(int index = 0; index < cachedCount; ++index) {
         ViewHolder cached = (ViewHolder)RecyclerViewInternals.getCachedViews(recycler).get(index);
         if(cached != null && RecyclerViewInternals.getPosition(cached) >= positionStart) {
            RecyclerViewInternals.offsetPosition(cached, itemCount, true);
         }
      }

      // Layout is requested before the view is flagged as having items added or removed.
      view.requestLayout();
      RecyclerViewInternals.setItemsAddedOrRemoved(this.recyclerView);
   }

   @Override
   public final void offsetPositionsForMove(int from, int to) {
      RecyclerView view = this.recyclerView;
      int count = view.getChildCount();
      int upper = from;
      int lower = to;
      // Moving forward (from < to) shifts the holders in between by -1 and moving back shifts them
      // by +1, while the holder at from jumps the full distance.
      int step = 1;
      if(from < to) {
         upper = to;
         lower = from;
         step = -1;
      }

      int holderPosition;
      ViewHolder holder;
      for(int index = 0; index < count; ++index) {
         holder = view.getChildViewHolder(view.getChildAt(index));
         // Unlike the add pass, attached holders are not checked with shouldIgnore here.
         if(holder != null) {
            holderPosition = RecyclerViewInternals.getPosition(holder);
            if(holderPosition >= lower && holderPosition <= upper) {
               if(holderPosition == from) {
                  // From 2 to 5: the holder at 2 gets +3 and lands on 5, and holders at 3, 4 and 5
                  // get -1 and become 2, 3 and 4; from 5 to 2, the holder at 5 becomes 2 and
                  // holders at 2, 3 and 4 become 3, 4 and 5.
                  RecyclerViewInternals.offsetPosition(holder, to - from, false);
               } else {
                  RecyclerViewInternals.offsetPosition(holder, step, false);
               }

               RecyclerViewInternals.setStructureChanged(view);
            }
         }
      }

      Recycler recycler = RecyclerViewInternals.getRecycler(view);
      // Same span as above with the names swapped: here upper holds the smaller bound and lower
      // the larger; cached holders do not set the state's structure change.
      lower = from;
      upper = to;
      step = 1;
      if(from < to) {
         upper = from;
         lower = to;
         step = -1;
      }

      // The cache size is read again because it can differ from the child count used above.
      count = RecyclerViewInternals.getCachedViews(recycler).size();

      for(int index = 0; index < count; ++index) {
         holder = (ViewHolder)RecyclerViewInternals.getCachedViews(recycler).get(index);
         if(holder != null) {
            holderPosition = RecyclerViewInternals.getPosition(holder);
            if(holderPosition >= upper && holderPosition <= lower) {
               if(holderPosition == from) {
                  RecyclerViewInternals.offsetPosition(holder, to - from, false);
               } else {
                  RecyclerViewInternals.offsetPosition(holder, step, false);
               }
            }
         }
      }

      view.requestLayout();
      RecyclerViewInternals.setItemsAddedOrRemoved(this.recyclerView);
   }

   @Override
   public final void offsetPositionsForRemovingInvisible(int positionStart, int itemCount) {
      // Passing true marks these as removals of items that were not laid out; the laid-out variant
      // below passes false.
      RecyclerViewInternals.offsetPositionRecordsForRemove(this.recyclerView, positionStart, itemCount, true);
      RecyclerView view = this.recyclerView;
      RecyclerViewInternals.setItemsAddedOrRemoved(view);
      // Only removals of items that were not laid out add to the state's deleted invisible count.
      RecyclerViewInternals.addDeletedInvisibleItemCount(view, itemCount);
   }

   @Override
   public final void offsetPositionsForRemovingLaidOutOrNewView(int positionStart, int itemCount) {
      // Passes false and, unlike the invisible case, adds nothing to the deleted invisible count.
      RecyclerViewInternals.offsetPositionRecordsForRemove(this.recyclerView, positionStart, itemCount, false);
      RecyclerViewInternals.setItemsAddedOrRemoved(this.recyclerView);
   }

   @Override
   public final void onDispatchFirstPass(AdapterUpdateOp op) {
      // Both passes take the same route, so an op is forwarded the same way whichever pass
      // delivers it.
      this.dispatchUpdate(op);
   }

   @Override
   public final void onDispatchSecondPass(AdapterUpdateOp op) {
      this.dispatchUpdate(op);
   }
}
