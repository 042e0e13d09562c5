package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loads the media of the first screen; prefetched requests wait here to be loaded. */
public final class MediaLoader {
    public static final MediaLoader INSTANCE = new MediaLoader();
    public final List<Object> prefetched = new CopyOnWriteArrayList<>();

    public void prefetch(Object requestHandle, boolean fonts, boolean images) {
        prefetched.add(requestHandle);
    }
}
