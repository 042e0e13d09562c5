package app.core;

import ultra.lite.mod.widget.InlineTextBox;

/**
 * Submits the search box on the first IME action.
 */
public final class SearchEditorListener extends EditorActionOnceListener {
    public final InlineTextBox searchBox;

    public SearchEditorListener(InlineTextBox searchBox) {
        this.searchBox = searchBox;
    }
}
