/*
 * Starts an image load through the pipeline loader, combining the session's request id and cache
 * store with the percent setting, flag 524 and saved view-size settings.
 */
package app.core;

public final class ImageFetcher extends ImageDecoderBase {

    public static void loadImage(
            ActiveSession session,
            long imageId,
            BytesCallback callback) {
        PipelineImageLoader imageLoader = Analytics.imagePipeline.imageLoader;
        int percentSetting = MediaUtils.getPercentSetting();
        int intFlag = FeatureFlags.getIntFlag(524, 0);
        int viewWidth = Preferences.getInt("view_width", 0);
        int viewHeight = Preferences.getInt("view_height", 0);
        int originalRequestId = session.sessionInfo.getRequestId();
        CacheStore cacheStore = session.getCacheStore();

        RequestBuilder builder = imageLoader.requests.newBuilder(imageId);
        // With no builder for the id, the callback gets null bytes and the
        // "image_request_builder_null" reason, and nothing is loaded.
        if (builder == null) {
            callback.onBytesResult(null, "image_request_builder_null", null);
            return;
        }

        // The caller context ties the load to the session's request id and the image id.
        CallerContext requestContext = new CallerContext(
                PipelineImageLoader.CALLER_INFO.entryPoint,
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
