package ultra.lite.mod.media;

import android.app.Activity;

/**
 * The album gallery screen; AlbumImageLoaderCallback puts the album's loaded bitmaps into its
 * image views.
 */
public class AlbumGalleryActivity extends Activity {
}
