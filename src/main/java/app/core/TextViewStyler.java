package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a text size, a font and an extra line spacing to a text view.
 */
public final class TextViewStyler {
    private TextViewStyler() {
    }

    /** textSize is in the given TypedValue unit; lineSpacing is added to each line's height. */
    public static void refreshTextView(TextView view, int textSize, String fontFamily, int fontStyle, float lineSpacing, int sizeUnit) {
        view.setTextSize(sizeUnit, textSize);
        view.setTypeface(Typeface.create(fontFamily, fontStyle));
        view.setLineSpacing(lineSpacing, 1.0f);
    }
}
