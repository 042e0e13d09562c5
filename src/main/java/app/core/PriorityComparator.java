/*
 * Orders PriorityItem objects so that pinned items come first and then items of lower rank, where
 * priorities 1, 2, 4 and 3 map to ranks 0 to 3 and any other value sorts last.
 */
package app.core;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    /**
     * Priority 4 ranks ahead of 3. A null Integer fails when the switch unboxes it.
     */
    private static int priorityOf(Integer priority) {
        switch (priority) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            default:
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        PriorityItem lhsItem = (PriorityItem) lhs;
        PriorityItem rhsItem = (PriorityItem) rhs;
        boolean lhsPinned = lhsItem.pinned;
        boolean rhsPinned = rhsItem.pinned;
        // When exactly one item is pinned, that item comes first. When both or neither are pinned,
        // the ranks decide.
        if (lhsPinned != rhsPinned) {
            if (lhsPinned) {
                return -1;
            }
            if (rhsPinned) {
                return 1;
            }
        }
        int priorityLeft = priorityOf(lhsItem.priority);
        int priorityRight = priorityOf(rhsItem.priority);

        // For example, priority 4 against 3 compares rank 2 with rank 3 and returns -1.
        if (priorityLeft < priorityRight) {
            return -1;
        }
        if (priorityLeft == priorityRight) {
            return 0;
        }
        return 1;
    }
}
