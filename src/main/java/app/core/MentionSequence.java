package app.core;

import java.util.List;

/**
 * A suggestion's text as the mention tokenizer receives it, with the mentions it holds (offsets
 * within this text).
 */
public final class MentionSequence implements CharSequence {
    public final String text;
    public final List<MentionRange> mentions;

    public MentionSequence(String text, List<MentionRange> mentions) {
        this.text = text;
        this.mentions = mentions;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
