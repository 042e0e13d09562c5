package app.core;

// Span marking a mention in an editable. Carries a contact id.
public final class MentionSpan {
    /**
     * buildMentionRanges copies this id into each MentionRange.
     */
    public long contactId;

    public MentionSpan(long contactId) {
        this.contactId = contactId;
    }
}
