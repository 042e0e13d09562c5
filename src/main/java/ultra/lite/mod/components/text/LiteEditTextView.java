package ultra.lite.mod.components.text;

import android.content.Context;
import android.text.Spannable;
import android.widget.MultiAutoCompleteTextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.core.ContactSuggestionController;
import app.core.EditTextColorRunnable;
import app.core.EditorActionListener;
import app.core.IntKeyedMap;
import app.core.MentionRange;
import app.core.MentionSpan;
import app.core.MentionTokenizer;
import app.core.TextInputState;
import ultra.lite.mod.ui.AndroidWindowManager;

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

    /**
     * The edit field of a screen's text input: "@" mentions (autoComplete) and "#" hashtags are
     * the tokens typed, and a typed token asks the contact suggestion controller, with the
     * input's fetch delays by search type (0 contacts, 1 hashtags); the keyboard's done action
     * fires the input's onTextDoneActionId on its screen; a text colour the screen sets is
     * applied once the field is up. The input names no contact list (id 0).
     */
    public LiteEditTextView(Context context, AndroidWindowManager windowManager, int screenId, TextInputState input) {
        super(context);
        setTokenizer(new MentionTokenizer(this, input.isAutoComplete(), input.isHashtagAutoCompleteEnabled()));
        Map<Integer, Integer> defaultDelays = new HashMap<>();
        defaultDelays.put(0, input.entityAutoCompleteDefaultThrottlingDelayMs);
        defaultDelays.put(1, input.hashtagAutoCompleteDefaultThrottlingDelayMs);
        Map<Integer, TreeMap<Integer, Integer>> delaysByLength = new HashMap<>();
        putDelays(delaysByLength, 0, input.entityAutoCompleteInitialFetchDelayConfig);
        putDelays(delaysByLength, 1, input.hashtagAutoCompleteInitialFetchDelayConfig);
        new ContactSuggestionController(this, 0L, null, defaultDelays, delaysByLength);
        setOnEditorActionListener(new EditorActionListener(windowManager, screenId, input.onTextDoneActionId));
        if (input.supportTextColorChange) {
            post(new EditTextColorRunnable(this, input.uegTextColor, input.fontSize));
        }
    }

    /** A search type's fetch delays by query length, when the input has them. */
    private static void putDelays(Map<Integer, TreeMap<Integer, Integer>> delays, int searchType, IntKeyedMap config) {
        if (config != null) {
            TreeMap<Integer, Integer> byLength = new TreeMap<>();
            for (int length : config.keys()) {
                byLength.put(length, (Integer) config.get(length));
            }
            delays.put(searchType, byLength);
        }
    }

    /** Marks each mention's characters in text with a MentionSpan for its contact. */
    public void applyMentions(List<MentionRange> mentions, Spannable text) {
        for (MentionRange mention : mentions) {
            text.setSpan(new MentionSpan(mention.contactId), mention.start, mention.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
