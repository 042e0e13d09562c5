package com.facebook.lntho;

import java.util.List;

/**
 * Stand-in for the image-content interface of the maker's declarative UI library, which no
 * registry serves: mounted content that exposes the drawables it shows. Only the members this
 * project calls.
 */
public interface ImageContent {
    List getImageItems();
}
