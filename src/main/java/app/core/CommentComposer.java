package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The comment field with mentions: while a mention is typed (isMentioning), the query
 * startIndex..endIndex is matched against contacts shown in suggestionList; a picked contact
 * replaces the query and its words become mention ranges.
 */
public final class CommentComposer {
    public final EditText editText;
    public final ListView suggestionList;
    public final Locale locale;
    public final List<Long> mentionedIds = new ArrayList<>();
    public final List<MentionRange> mentionRanges = new ArrayList<>();
    public boolean isMentioning;
    public int startIndex;
    public int endIndex;

    public CommentComposer(EditText editText, ListView suggestionList, Locale locale) {
        this.editText = editText;
        this.suggestionList = suggestionList;
        this.locale = locale;
        suggestionList.setOnItemClickListener(new MentionItemClickListener(this));
    }

    /**
     * The text at start, removedLength characters long, is replaced by insertedLength characters:
     * mentions inside the replaced text go (with their id), later ones move by the difference.
     */
    public static void shiftMentions(CommentComposer composer, int start, int removedLength, int insertedLength) {
        int removedEnd = start + removedLength;
        int shift = insertedLength - removedLength;
        Iterator<MentionRange> ranges = composer.mentionRanges.iterator();
        while (ranges.hasNext()) {
            MentionRange range = ranges.next();
            if (range.start >= removedEnd) {
                range.start = (short) (range.start + shift);
                range.end = (short) (range.end + shift);
            } else if (range.end > start) {
                composer.mentionedIds.remove(Long.valueOf(range.contactId));
                ranges.remove();
            }
        }
    }

    public static void setTextAndCursor(CommentComposer composer, String text, int cursor) {
        composer.editText.setText(text);
        composer.editText.setSelection(cursor);
    }

    public final void showMentionSuggestions(boolean show) {
        suggestionList.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
