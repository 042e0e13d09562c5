package app.core;

/**
 * A mention in a text: the characters start..end (end exclusive) name the contact contactId.
 */
public final class MentionRange {
    public short start;
    public short end;
    public final long contactId;

    public MentionRange(short start, short end, long contactId) {
        this.start = start;
        this.end = end;
        this.contactId = contactId;
    }
}
