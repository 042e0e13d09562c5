package app.core;

import com.facebook.lntho.TextContent;

import java.util.List;

/**
 * The text items of several text contents, as one.
 */
public final class CombinedTextContent implements TextContent {
    private final List items;

    public CombinedTextContent(List items) {
        this.items = items;
    }

    @Override
    public List getTextItems() {
        return this.items;
    }
}
