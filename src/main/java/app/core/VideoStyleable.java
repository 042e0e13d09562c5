package app.core;

import ultra.lite.mod.R;

/**
 * FbVideoView's layout attributes: background colour, autoplay, loading text shown, controls
 * enabled, cover colour, at the indices its code reads.
 */
public final class VideoStyleable {
    public static final int[] STYLEABLE = R.styleable.FbVideoView;
}
