/*
 * Inserts a tapped mention suggestion into the comment text. It replaces the presenter's query
 * span from startIndex to endIndex with the chosen name and shifts existing mention ranges to fit
 * the new length. It then records one range per word of the name under that user's id, moves the
 * cursor past the name and hides the suggestions.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.BreakIterator;

public final class MentionItemClickListener implements AdapterView.OnItemClickListener {
    public final CommentComposer presenter;

    public MentionItemClickListener(CommentComposer ip) {
        presenter = ip;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        String text;
        String editableText;
        long userId;
        int prevWordWasLetter;
        int currentWordIndex;
        BreakIterator boundary;
        MentionRange newMention;

        try {
            // Each suggestion row is a RelativeLayout whose second child shows the name and
            // carries the user id as a Long tag.
            TextView nameView = ((TextView) ((RelativeLayout) itemView).getChildAt(1));
            text = nameView.getText().toString();
            userId = ((Long) nameView.getTag()).longValue();
            int startIndex = presenter.startIndex;
            int endIndex = presenter.endIndex;
            int textLength = text.length();
            // Existing ranges are shifted by the length difference before new ranges are added, so
            // those ranges keep their offsets.
            CommentComposer.shiftMentions(presenter, startIndex, endIndex - startIndex, textLength);
            // Register one mention range per non-blank word of the inserted name.
            boundary = BreakIterator.getWordInstance(presenter.locale);
            boundary.setText(text);
            currentWordIndex = boundary.first();
            int nextWordIndex = boundary.next();
            while (nextWordIndex != BreakIterator.DONE) {
                prevWordWasLetter = currentWordIndex;
                currentWordIndex = nextWordIndex;
                // Each pair of adjacent boundaries is one segment, and whitespace-only segments
                // are skipped. For "Ann Lee" inserted at 10, the boundaries are 0, 3, 4 and 7.
                // "Ann" becomes 10–13, the space is dropped, and "Lee" becomes 14–17.
                if (prevWordWasLetter >= 0 && nextWordIndex >= prevWordWasLetter && nextWordIndex <= textLength && !"".equals(text.substring(prevWordWasLetter, currentWordIndex).replaceAll("\\s+", ""))) {
                    // Offsets are stored as shorts, so positions must fit that range.
                    newMention = new MentionRange((short) (prevWordWasLetter + startIndex), (short) (currentWordIndex + startIndex), userId);
                    // The id is added once for each word, not once per mention.
                    presenter.mentionedIds.add(Long.valueOf(userId));
                    presenter.mentionRanges.add(newMention);
                }
                nextWordIndex = boundary.next();
            }
            presenter.isMentioning = false;
            editableText = presenter.editText.getText().toString();
            // The cursor ends just after the inserted name.
            CommentComposer.setTextAndCursor(presenter, editableText.substring(0, startIndex) + text + editableText.substring(endIndex), startIndex + textLength);
            presenter.showMentionSuggestions(false);
            presenter.editText.setMaxLines(Integer.MAX_VALUE);
        } catch (IndexOutOfBoundsException ex01) {
            if (ExperimentFlags.isSampled(100)) {
                ErrorReporter3.instance.reportSoftError((short) 433, "Error inserting mention in comment composer:" + ex01.toString(), ex01);
            }
        }

    }
}
