package app.core;

import android.text.SpannableString;
import android.widget.MultiAutoCompleteTextView;

import ultra.lite.mod.components.text.LiteEditTextView;

// Mention and hashtag tokenizer: locates the @word or #word to the left of
// the cursor, and on terminateToken() applies the chosen sequence's mentions
// to a SpannableString for the view to insert.
public final class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    public final LiteEditTextView editView;
    public final boolean mentionsEnabled;
    public final boolean hashtagsEnabled;

    public MentionTokenizer(LiteEditTextView view, boolean mentionsEnabled, boolean hashtagsEnabled) {
        this.editView = view;
        this.mentionsEnabled = mentionsEnabled;
        this.hashtagsEnabled = hashtagsEnabled;
    }

    // Returns the start of the @word token ending at cursor, or cursor if the
    // preceding run is too short/invalid (heuristics on length and capitals to
    // avoid matching random text).
    @Override
    public final int findTokenStart(CharSequence text, int cursor) {
        int testCursor;
        // A trigger char right before the cursor starts a token at once, whatever the length.
        if ((mentionsEnabled) && (FeatureFlags.isEnabled(733)) && (cursor > 0) && (text.charAt(cursor - 1) == '@')) {
            return cursor - 1;
        }
        if ((hashtagsEnabled) && (FeatureFlags.isEnabled(2031)) && (cursor > 0) && (text.charAt(cursor - 1) == '#')) {
            return cursor - 1;
        }

        int tokenLength = 0;
        // Scans left to @, to # (with hashtags on), or to a space or newline; tokenLength counts
        // the chars passed.
        for (testCursor = cursor; testCursor > 0; --testCursor) {
            if ((text.charAt(testCursor - 1) == '@')
                    || ((hashtagsEnabled) && (FeatureFlags.isEnabled(2031)) && (text.charAt(testCursor - 1) == '#'))
                    || (text.charAt(testCursor - 1) == ' ') || (text.charAt(testCursor - 1) == '\n')) {
                break;
            }
            ++tokenLength;
        }
        // This holds only when the cursor is at the end with a stop char before it, meaning
        // nothing was typed. It also keeps charAt(testCursor) below in range.
        if (testCursor >= text.length()) {
            return cursor;
        }
        if ((mentionsEnabled) && (testCursor > 0) && (text.charAt(testCursor - 1) == '@')) {
            return testCursor - 1;
        }
        if ((hashtagsEnabled) && (testCursor > 0) && (text.charAt(testCursor - 1) == '#')) {
            return testCursor - 1;
        }
        // A word starting at a mention span is not suggested again; with mentions off, bare words
        // never match.
        if ((editView.getEditableText().getSpans(testCursor, testCursor, MentionSpan.class).length > 0) || (!mentionsEnabled)) {
            return cursor;
        }
        // Bare words need 4 or more chars, or 3 starting with a capital: "Bob" matches, "bob" does
        // not.
        if (tokenLength < 4) {
            if (Character.isUpperCase(text.charAt(testCursor)) && (tokenLength >= 3)) {
                return testCursor;
            }
            return cursor;
        }
        return testCursor;
    }

    @Override
    public final int findTokenEnd(CharSequence text, int cursor) {
        // The token always ends at the cursor.
        return cursor;
    }

    @Override
    public final CharSequence terminateToken(CharSequence text) {
        SpannableString spannableString = new SpannableString(text);
        // text must be a MentionSequence, since any other CharSequence throws ClassCastException.
        MentionSequence mentionSequence = (MentionSequence) text;
        editView.applyMentions(mentionSequence.mentions, spannableString);
        return spannableString;
    }
}
