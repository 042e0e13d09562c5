package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's loaded media: the items of the last load, and per request key the items by the
 * ids the server asked them under.
 */
public final class GalleryLoader {
    public final Context context;
    public final List<MediaItem> selectedItems = new ArrayList<>();
    public final Map<Object, Map<Long, MediaItem>> sectionCache = new HashMap<>();

    public GalleryLoader(Context context) {
        this.context = context;
    }
}
