/*
 * Adapts a RecyclerBinder's render list to RecyclerView by giving each row a LithoView and binding
 * the item's component tree to it. Every method but getItemId casts this to RecyclerBinder, so
 * subclasses must be one. Unless the binder is paused, each bind also moves the completed actions
 * of upcoming items' action buffers into the binder's pendingChanges queue.
 */
package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.lntho.LithoView;

import java.util.ArrayList;
import java.util.List;

public abstract class LithoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    public boolean enabled = false;

    public int getItemCount() {
        RecyclerBinder b = (RecyclerBinder) this;
        return b.renderInfoList.items.size();
    }

    public long getItemId(int pos) {
        // Returns -1 when this is not a RecyclerBinder; otherwise the item's key serves as its
        // stable id.
        if (!(this instanceof RecyclerBinder)) return -1;
        RecyclerBinder b = (RecyclerBinder) this;
        return b.renderInfoList.items.get(pos).key;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerBinder bin = (RecyclerBinder) this;
        // With useMeasureState the view is a MeasureState built from the Android context rather
        // than a LithoView built from the component context.
        LithoView lv = bin.useMeasureState ? new MeasureState(bin.componentContext.androidContext) : new LithoView(bin.componentContext);
        return new LithoViewHolder(lv);
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {}

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerBinder binder = (RecyclerBinder) this;
        final LithoView lv = (LithoView) ((LithoViewHolder) holder).view;
        if (binder.detachOnBind) lv.A0D();
        lv.setComponentTree(binder.renderInfoList.items.get(position).tree);

        // While paused, only the tree is bound; no prefetching or draining happens.
        if (!binder.paused) {
            int currentIndex = binder.renderInfoList.currentIndex.get();
            boolean hasCurrentIndex = binder.renderInfoList.hasCurrentIndex;
            if (binder.itemChangeListener != null) {
                if (hasCurrentIndex && currentIndex != -1) {
                    int windowSize = binder.windowSize;
                    if (binder.includeCurrent) currentIndex++;
                    // Example: currentIndex 10 with includeCurrent becomes 11, and with windowSize
                    // 4 first is 7; currentIndex 3 is not above a windowSize of 4, so first is 0.
                    int first = currentIndex > windowSize ? currentIndex - windowSize : 0;
                    RecyclerBinder.prefetch(binder, position, currentIndex, first);
                } else if (binder.prefetchCount > 0) {
                    int max = binder.renderInfoList.items.size() - 1;
                    int min = Math.min(position + 1, max);
                    // Both bounds are clamped to the last index. With 10 items, position 7 and
                    // prefetchCount 5, indices 8 and 9 are visited. For the last position, 9, both
                    // bounds are 9, so the bound item itself is visited.
                    int min2 = Math.min(binder.prefetchCount + position, max);
                    for (int index = min; index <= min2; index++) {
                        ActionBuffer actionBuffer = binder.renderInfoList.items.get(index).actionBuffer;
                        Integer num = Constants.NO_PAYLOAD;
                        if (actionBuffer != null) {
                            ItemChangeListener listener = binder.itemChangeListener;
                            if (listener != null) {
                                // The offset passed is relative to the first prefetched index, not
                                // the adapter position.
                                listener.onChanged(actionBuffer, -1, index - min, num, (short) -1);
                            }
                            PendingChanges pc = binder.pendingChanges;
                            List completed = actionBuffer.completed;
                            // The actions are copied before the buffer is cleared, so the enqueued
                            // list keeps them.
                            ArrayList arrayList = new ArrayList(completed);
                            completed.clear();
                            pc.enqueue(arrayList);
                        }
                    }
                }
            }
            int extraCount = binder.extraCount;
            if (extraCount > 0) {
                // A positive extraCount is passed as both the count and the start argument, and
                // the pending-count drain below is skipped.
                RecyclerBinder.prefetch(binder, position, extraCount, extraCount);
            } else {
                PendingChanges pc = binder.pendingChanges;
                if (pc.pendingCount() > 0) {
                    // Drain the buffers of the following items until the pending count is covered
                    int pc2 = binder.pendingChanges.pendingCount();
                    while (true) {
                        position++;
                        if (position >= binder.renderInfoList.items.size()) break;
                        ActionBuffer actionBuffer2 = binder.renderInfoList.items.get(position).actionBuffer;
                        if (actionBuffer2 != null) {
                            List completed2 = actionBuffer2.completed;
                            List arrayList2 = new ArrayList(completed2);
                            completed2.clear();
                            binder.pendingChanges.enqueue(arrayList2);
                            // Example: with 5 pending and following buffers holding 2 and then 4
                            // completed actions, pc2 falls to 3 and then -1, and the walk stops.
                            // Buffers with no completed actions still enqueue an empty list and
                            // subtract nothing.
                            pc2 -= arrayList2.size();
                            if (pc2 <= 0) break;
                        }
                    }
                }
            }
        }
    }
}
