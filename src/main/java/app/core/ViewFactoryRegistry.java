/*
 * Holds one static lookup from layout resource ids to factory classes, filled once by a static
 * initializer when the class is first initialized. The values are Class objects, not instances, so
 * a lookup yields a class that must still be instantiated; because the SparseArray is raw, get
 * returns Object and needs a cast. Ids not in the table make get return null.
 */
package app.core;

import android.util.SparseArray;

import ultra.lite.mod.R;

/**
 * Every member is static, so the class serves only as a holder for the table.
 */
public final class ViewFactoryRegistry {
    // Maps layout resource ids to the factory classes that build those layouts in code.
    public static SparseArray factories = new SparseArray<>();

    static {
        // The factories defined alongside this registry are listed first, each keyed by a layout
        // id, for example videoview to FullScreenVideoViewFactory.
        factories.put(R.layout.generic_video_view, VideoLayoutFactory.class);
        factories.put(0, MainLayoutFactory.class);
        factories.put(R.layout.livestreamingview, LiveStreamingViewFactory.class);
        factories.put(R.layout.gallery_item_extra_tile, GalleryExtraTileFactory.class);
        factories.put(R.layout.videoview, FullScreenVideoViewFactory.class);
        
        factories.put(R.layout.inline_textbox, InlineTextBoxLayout.class);
        factories.put(R.layout.client_media_picker, MediaPickerLayout.class);
        factories.put(R.layout.floating_textbox, FloatingTextBoxLayout.class);
        factories.put(R.layout.contact_list_item, ContactListItemLayout.class);
        factories.put(R.layout.gallery_item, GalleryItemLayout.class);
        
        factories.put(R.layout.manage_storage_item, StorageItemViewFactory.class);
        factories.put(R.layout.snack_bar_view, SnackBarViewFactory.class);
        factories.put(R.layout.custom_dialog, DialogViewFactory.class);
        factories.put(R.layout.multi_picker_preview, MultiPickerViewFactory.class);
        factories.put(R.layout.webview, WebViewFactory.class);
        factories.put(R.layout.dummy_surfaceview, DummySurfaceViewFactory.class);
        factories.put(R.layout.media_picker_next_button, NextButtonViewFactory.class);
        factories.put(R.layout.snack_bar, SnackBarContentFactory.class);
        factories.put(0, ProgressOverlayFactory.class);
        factories.put(R.layout.zoomview, PhotoViewFactory.class);
        factories.put(R.layout.floating_textbox_view, FloatingTextBoxFactory.class);
        factories.put(R.layout.manage_storage_activity, ManageStorageViewFactory.class);
        factories.put(R.layout.album_gallery_activity, MultiPickerViewFactory2.class);
        factories.put(R.layout.tag_list_item, TagItemViewFactory.class);
        factories.put(0, ScreenTransitionLoadingViewFactory.class);
        factories.put(R.layout.spinner_view, SpinnerViewFactory.class);
        factories.put(R.layout.play_button, PlayButtonViewFactory.class);
        factories.put(R.layout.gallery_item_video_overlay, VideoThumbnailOverlayFactory.class);
        factories.put(R.layout.inline_textbox_view, InlineTextboxViewFactory.class);
    }
}
