package app.core;

/**
 * The threads whose trace records are kept: those listed (all when the list is empty), except
 * those excluded.
 */
public final class ThreadFilter {
    public final int[] threadIds;
    public final int[] excludedIds;

    public ThreadFilter(int[] threadIds, int[] excludedIds) {
        this.threadIds = threadIds;
        this.excludedIds = excludedIds;
    }

    public boolean accepts(int threadId) {
        if (excludedIds != null) {
            for (int id : excludedIds) {
                if (id == threadId) {
                    return false;
                }
            }
        }
        if (threadIds == null || threadIds.length == 0) {
            return true;
        }
        for (int id : threadIds) {
            if (id == threadId) {
                return true;
            }
        }
        return false;
    }
}
