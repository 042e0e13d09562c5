package app.core;

import java.util.List;

/**
 * The mentions of a text, in text order, none overlapping the next.
 */
public final class MentionRanges {
    public final List<MentionRange> ranges;

    public MentionRanges(List<MentionRange> ranges) {
        this.ranges = ranges;
    }
}
