/*
 * Keeps a RecyclerView's child views and cached holders in step with adapter changes.
 * dispatchUpdate sends each op, by its command code, to one of four methods on the view's A0L. The
 * callback methods scan the attached children through A0H and the recycler's cached holders in
 * A0w.A06, to find, invalidate or shift holder positions. The position-changing methods request
 * layout and set the view's A04 flag, while markRangeUpdated sets A05 instead.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateHandler implements AdapterCallback {
   public final RecyclerView recyclerView;

   public AdapterUpdateHandler(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   /**
    * Command codes 1, 2, 4 and 8 each go to a different A0L method, and any other code is ignored.
    * Code 4 also passes op.A03, and code 8 passes a fixed trailing 1.
    */
   public final void dispatchUpdate(LayoutState op) {
      int command = op.A00;
      if(command != 1) {
         if(command != 2) {
            if(command != 4) {
               if(command == 8) {
                  RecyclerView view = this.recyclerView;
                  view.A0L.A14(view, op.A02, op.A01, 1);
               }
            } else {
               RecyclerView view = this.recyclerView;
               view.A0L.A15(view, op.A02, op.A01, op.A03);
            }
         } else {
            RecyclerView view = this.recyclerView;
            view.A0L.A12(view, op.A02, op.A01);
         }
      } else {
         RecyclerView view = this.recyclerView;
         view.A0L.A11(view, op.A02, op.A01);
      }
   }

   @Override
   public final ViewHolder findViewHolder(int position) {
      RecyclerView view = this.recyclerView;
      int childCount = view.A0H.A01.A7k();
      ViewHolder found = null;

      // Stops at the first match whose view is not hidden; otherwise keeps the last match.
      for(int index = 0; index < childCount; ++index) {
         ViewHolder holder = RecyclerView.A05(view.A0H.A01.A7h(index));
         // Holders whose A07() is true are skipped, and a holder matches only when its A04 equals
         // the requested position.
         if(holder != null && !holder.A07() && holder.A04 == position) {
            found = holder;
            if(!view.A0H.A02.contains(holder.A0H)) {
               break;
            }
         }
      }

      // A match that is still hidden after the loop is discarded, so a hidden holder is never
      // returned, only null.
      if(found != null) {
         ChildHelper childHelper = this.recyclerView.A0H;
         View itemView = found.A0H;
         if(!childHelper.A02.contains(itemView)) {
            return found;
         }
      }

      return null;
   }

   @Override
   public final void markRangeUpdated(int positionStart, int itemCount, Object payload) {
      RecyclerView view = this.recyclerView;
      int childCount = view.A0H.A01.A7k();
      // positionEnd is exclusive: start 3 with count 2 marks positions 3 and 4 but not 5.
      int positionEnd = positionStart + itemCount;

      int index;
      for(index = 0; index < childCount; ++index) {
         View child = view.A0H.A01.A7h(index);
         ViewHolder holder = RecyclerView.A05(child);
         if(holder != null && !holder.A08()) {
            int holderPosition = holder.A04;
            if(holderPosition >= positionStart && holderPosition < positionEnd) {
               // Sets bit 2 in the holder's flags, attaches the payload, and flags the child's
               // layout params through A01.
               holder.A00 = 2 | holder.A00;
               holder.A04(payload);
               ItemLayoutParams params = (ItemLayoutParams)child.getLayoutParams();
               params.A01 = true;
            }
         }
      }

      Recycler recycler = view.A0w;

      // The list is walked from the end, so if recycler.A05(index) removes that entry, the indices
      // still to be visited stay valid.
      for(index = recycler.A06.size() - 1; index >= 0; --index) {
         ViewHolder cached = (ViewHolder)recycler.A06.get(index);
         if(cached != null) {
            int cachedPosition = cached.A04;
            if(cachedPosition >= positionStart && cachedPosition < positionEnd) {
               cached.A00 |= 2;
               recycler.A05(index);
            }
         }
      }

      this.recyclerView.A05 = true;
   }

   @Override
   public final void offsetPositionsForRemove(int positionStart, int itemCount) {
      RecyclerView view = this.recyclerView;
      int childCount = view.A0H.A01.A7k();

      for(int index = 0; index < childCount; ++index) {
         ViewHolder holder = RecyclerView.A05(view.A0H.A01.A7h(index));
         if(holder != null && !holder.A08()) {
            // Each attached holder at or after positionStart is shifted with A03(itemCount,
            // false), and A0y.A0C is set. Holders before the range keep their positions.
            if(holder.A04 >= positionStart) {
               holder.A03(itemCount, false);
               view.A0y.A0C = true;
            }
         }
      }

      Recycler recycler = view.A0w;
      int cachedCount = recycler.A06.size();

      for(int index = 0; index < cachedCount; ++index) {
         ViewHolder cached = (ViewHolder)recycler.A06.get(index);
         if(cached != null && cached.A04 >= positionStart) {
            // Cached holders get the same shift, but with true as the second argument.
            cached.A03(itemCount, true);
         }
      }

      view.requestLayout();
      this.recyclerView.A04 = true;
   }

   @Override
   public final void offsetPositionsForMove(int from, int to) {
      RecyclerView view = this.recyclerView;
      int count = view.A0H.A01.A7k();
      int upper = from;
      int lower = to;
      int step = 1;
      if(from < to) {
         upper = to;
         lower = from;
         step = -1;
      }

      int holderPosition;
      ViewHolder holder;
      for(int index = 0; index < count; ++index) {
         holder = RecyclerView.A05(view.A0H.A01.A7h(index));
         if(holder != null) {
            holderPosition = holder.A04;
            if(holderPosition >= lower && holderPosition <= upper) {
               if(holderPosition == from) {
                  holder.A03(to - from, false);
               } else {
                  holder.A03(step, false);
               }

               view.A0y.A0C = true;
            }
         }
      }

      Recycler recycler = view.A0w;
      // Here the names swap roles: upper takes the smaller bound and lower the larger, so the
      // cached range test covers the same span as the loop above.
      lower = from;
      upper = to;
      step = 1;
      if(from < to) {
         upper = from;
         lower = to;
         step = -1;
      }

      count = recycler.A06.size();

      for(int index = 0; index < count; ++index) {
         holder = (ViewHolder)recycler.A06.get(index);
         if(holder != null) {
            holderPosition = holder.A04;
            if(holderPosition >= upper && holderPosition <= lower) {
               if(holderPosition == from) {
                  holder.A03(to - from, false);
               } else {
                  holder.A03(step, false);
               }
            }
         }
      }

      view.requestLayout();
      this.recyclerView.A04 = true;
   }

   @Override
   public final void onItemRangeInserted(int positionStart, int itemCount) {
      // Insertion hands the range to A0l with true, marks A04, and adds the inserted count to
      // A0y.A00.
      this.recyclerView.A0l(positionStart, itemCount, true);
      RecyclerView view = this.recyclerView;
      view.A04 = true;
      view.A0y.A00 += itemCount;
   }

   @Override
   public final void onItemRangeRemoved(int positionStart, int itemCount) {
      // Removal uses the same A0l call with false and does not adjust A0y.A00.
      this.recyclerView.A0l(positionStart, itemCount, false);
      this.recyclerView.A04 = true;
   }

   @Override
   public final void onPendingUpdate(LayoutState op) {
      // Both pending and immediate updates go through dispatchUpdate, so a command is handled the
      // same way in either case.
      this.dispatchUpdate(op);
   }

   @Override
   public final void onUpdate(LayoutState op) {
      this.dispatchUpdate(op);
   }
}
