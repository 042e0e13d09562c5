package app.core;

import java.util.List;

/**
 * An ad DurationTracker follows: its top and bottom in the list (-1 while it has no bounds) and the
 * nodes of its images.
 */
public final class TrackedAd {
    public int start = -1;
    public int end = -1;
    public List<ViewNode> events;
}
