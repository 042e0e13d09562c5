package com.facebook.lntho;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the text-content interface of the maker's declarative UI library, which no
 * registry serves: mounted content that exposes the texts it shows. Only the members this project
 * calls.
 */
public interface TextContent {
    /** A content with no text. */
    TextContent EMPTY = new TextContent() {
        @Override
        public List getTextItems() {
            return Collections.emptyList();
        }
    };

    List getTextItems();
}
