package ultra.lite.mod.components.text;

import android.content.Context;
import android.text.Spannable;
import android.widget.MultiAutoCompleteTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.MentionRange;
import app.core.MentionSpan;

/**
 * The screens' edit field: text with contact mentions, suggestions in a dropdown, and the text
 * style the screen gives it.
 */
public class LiteEditTextView extends MultiAutoCompleteTextView {
    /** Ids of contacts never suggested here. */
    public final Set<Long> blockedIds = new HashSet<>();
    public int textSize;
    public String fontFamily;
    public int fontStyle;
    public float lineSpacing;

    public LiteEditTextView(Context context) {
        super(context);
    }

    /** Marks each mention's characters in text with a MentionSpan for its contact. */
    public void applyMentions(List<MentionRange> mentions, Spannable text) {
        for (MentionRange mention : mentions) {
            text.setSpan(new MentionSpan(mention.contactId), mention.start, mention.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
