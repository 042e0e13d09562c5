package app.core;

public final class ImageFetcher extends ImageDecoderBase {

    /**
     * Collects sizing and flag settings, then passes the request to the shared image loader. A
     * null request builder reports "image_request_builder_null" to the callback and loads nothing.
     */
    public static void loadImage(
            MessengerSession session,
            long imageId,
            BytesCallback callback) {
        ImageLoader imageLoader = AppGlobals.imageFactory.imageLoader;
        int percentSetting = MediaUtils.getPercentSetting();
        int intFlag = FeatureFlags.getIntFlag(524, 0);
        // Missing preferences give 0 for both width and height.
        int viewWidth = Preferences.getInt("view_width", 0);
        int viewHeight = Preferences.getInt("view_height", 0);
        int originalRequestId = session.sessionInfo.getRequestId();
        CacheStore cacheStore = session.getCacheStore();

        RequestBuilder builder = imageLoader.requestProvider.build(imageId);
        if (builder == null) {
            callback.onFailure(null, "image_request_builder_null", null);
            return;
        }

        ImageRequestContext requestContext = new ImageRequestContext(
                ImageLoader.defaultContext.callingClassName,
                originalRequestId,
                0,
                imageId);

        imageLoader.load(
                builder,
                percentSetting,
                intFlag,
                viewWidth,
                viewHeight,
                callback,
                cacheStore,
                requestContext);
    }
}
