/*
 * Burns rendered UI components into a copy of an image. The original bytes are decoded, or, when a
 * mask id is given, a black canvas the size of the screen is made and the bytes are drawn onto it
 * as a rotated mask. Each chosen component view is then copied from its drawing cache and drawn at
 * its on-screen place, scale and rotation. burnImage gets the original from the session's image
 * cache, or loads it through BurnTask when DebugFlags.enabled is set, and burnImageBytes does the
 * drawing. The result goes either to a JPEG file, with its path and transforms written back into
 * the shared BurnRequest, or into the image cache, and the outcome is reported only through the
 * onSuccess, onFailure or onEmpty callbacks.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Holds only static helpers and keeps no state between calls, so each burn works only on its
 * arguments, the session it is given and the BurnRequest it fills in.
 */
public final class ImageBurner
{
    /**
     * Maps a rect given in renderer-view coordinates into pixel coordinates of src, where target
     * is the frame the image takes up in the view; one factor, taken from the widths, is used for
     * both axes.
     */
    private static Rect scaleRect(Bitmap src, Rect source, Rect target) {
        // For example, a 1080 px wide bitmap shown in a 540 px wide target gives a scale of 2.0.
        double scale = (double)src.getWidth() / (double)target.width();
        // The offset is taken from target's corner before scaling; with source.left 100,
        // target.left 10 and scale 2 this gives ceil(90 * 2) = 180.
        int leftPos = (int)Math.ceil((double)(source.left - target.left) * scale);
        int topPos = (int)Math.ceil((double)(source.top - target.top) * scale);

        // Right and bottom are built from the already rounded left and top plus the scaled size,
        // so a 50 px wide source at scale 2 ends at 180 + 100 = 280.
        return new Rect(leftPos, topPos, (int)Math.ceil((double)leftPos + (double)source.width() * scale), (int)Math.ceil((double)topPos + (double)source.height() * scale));
    }

    /**
     * Builds, but does not create, a path for a new private JPEG and returns it. Failures are
     * reported as a BurnException whose message is errorPrefix plus "_null" or "_exception", so
     * callers can tell the two save attempts apart.
     */
    private static String createBurnFile(Context context, String errorPrefix) throws BurnException {
        String errorResult;
        try {
            // getDir makes the app-private directory if it is missing; a subdirectory of the same
            // name is then used inside it.
            File dir = context.getDir("unityueg", Context.MODE_PRIVATE);
            File burnDir = new File(dir, "unityueg");
            // mkdir is only tried when the directory is missing, and a failed mkdir is turned into
            // an IOException so it takes the "_exception" path below.
            if (!burnDir.isDirectory() && !burnDir.mkdir()) {
                throw new IOException("Could not create directory");
            }

            // The name is the current time in milliseconds, so two calls within the same
            // millisecond give the same path.
            String timestamp = Long.toString(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder();
            sb.append(timestamp);
            String extension = "jpg";
            // The extension is a fixed non-empty constant, so this branch always runs and every
            // name ends in ".jpg".
            if (!extension.isEmpty()) {
                sb.append(".");
                sb.append(extension);
            }

            String filename = sb.toString();
            File imageFile = new File(burnDir, filename);
            String path = imageFile.getPath();
            // File.getPath does not return null for a File built from a parent and a name, so this
            // branch is kept only as a guard.
            if (path == null) {
                errorResult = errorPrefix + "_null";
                throw new BurnException(errorResult, null);
            }

            return path;
        }
        catch(IOException ioError) {
            errorResult = errorPrefix + "_exception";
            throw new BurnException(errorResult, ioError);
        }
    }

    /**
     * Writes bitmap as a full-quality JPEG to imageUrlPath.path, records that path for span in
     * LocalImagePaths, and, when feature flag 1246 is on, indexes the result. Any IOException,
     * such as a failure to open the file, is wrapped in a BurnException carrying errorResult.
     */
    private static void saveBurnedImage(Context context, BurnRequest imageUrlPath, Bitmap bitmap, long span, String errorResult) throws BurnException {
        try {
            OutputStream out = null;

            try {
                String path = imageUrlPath.path;
                // path must have been set by the caller, either from the media store or by
                // createBurnFile.
                Preconditions4.requireNonNull(path);
                File outputFile = new File(path);
                out = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The stream is flushed before the path is recorded, so the cache only points at
                // data that has been handed to the file.
                out.flush();
                LocalImagePaths cache = LocalImagePaths.instance;
                String newSourceUrl = imageUrlPath.path;
                Preconditions4.requireNonNull(newSourceUrl);
                // The path is only recorded after compress and flush return without an exception.
                cache.setPath(span, newSourceUrl, 0);
            } finally {
                // out stays null if FileOutputStream threw, so close is skipped in that case.
                if(out != null) {
                    try {
                        out.close();
                    } catch (IOException closeError) {
                        // A close failure throws from the finally block and so takes the place of
                        // any exception already on its way out of the try.
                        throw new BurnException("burned_image_output_stream_closing_fresco", closeError);
                    }
                }
            }

            if(FeatureFlags.isEnabled(1246)) {
                // Media store entries are indexed by their content URI with a size of -1, while
                // private files are indexed by path with their actual length on disk.
                if(imageUrlPath.mediaStoreSaved) {
                    Preconditions4.requireNonNull(imageUrlPath.mediaUri);
                    MediaIndexer.indexFile(context, -1L, imageUrlPath.mediaUri.toString());
                } else {
                    Preconditions4.requireNonNull(imageUrlPath.path);
                    long length = new File(imageUrlPath.path).length();
                    MediaIndexer.indexFile(context, length, imageUrlPath.path);
                }
            }

        } catch (IOException ioError) {
            throw new BurnException(errorResult, ioError);
        }
    }

    /**
     * Draws icon into destRect on output, turned by rotation degrees about the rect's centre. A
     * new Canvas is made over output on each call, so successive draws stack on the same bitmap.
     */
    private static void drawRotatedBitmap(ComponentsRendererView rv, Bitmap output, Bitmap icon, Rect destRect, float rotation) {
        Canvas canvasOutputBitmap = new Canvas(output);
        // save and restore wrap the rotation so that it does not carry over to later drawing on
        // this canvas.
        canvasOutputBitmap.save();
        Resources res = rv.getContext().getResources();
        BitmapDrawable rotationImage = new BitmapDrawable(res, icon);
        rotationImage.setBounds(destRect);
        canvasOutputBitmap.rotate(rotation, (float)destRect.centerX(), (float)destRect.centerY());
        rotationImage.draw(canvasOutputBitmap);
        canvasOutputBitmap.restore();
    }

    /**
     * Entry point taking the original image by cache span. When the image is cached, the burn runs
     * at once on this thread and any RuntimeException from it is logged and turned into onFailure.
     * Otherwise the image is loaded through ImageLoader with a BurnTask holding the same
     * arguments, but only when DebugFlags.enabled is set.
     */
    public static void burnImage(ActiveSession viewHost, final long originalImageSpan, final long newSpan, final Runnable onSuccess, final Runnable onFailure, final Runnable onEmpty, String draggableComponents, String componentsToTransform, String maskId, final BurnRequest imageUrlPath, final boolean imageParamIsId) {
        // The second argument false is passed through to the cache lookup as given.
        ImageRecord original = viewHost.imageCache.getImage(originalImageSpan, false);
        if(original != null) {
            try {
                burnImageBytes(viewHost, original.getImageBytes(), newSpan, onSuccess, onFailure, onEmpty, draggableComponents, componentsToTransform, maskId, imageUrlPath, imageParamIsId);
            } catch (RuntimeException burnError) {
                logBurnError("image_burning_exception", burnError);
                onFailure.run();
            }

        } else {
            if(DebugFlags.enabled) {
                // On this path no RuntimeException handler wraps the burn, so errors depend on
                // what BurnTask does with them.
                ImageLoader.loadImage(viewHost, originalImageSpan, new BurnTask(onFailure, viewHost, newSpan, onSuccess, onEmpty, draggableComponents, componentsToTransform, maskId, imageUrlPath, imageParamIsId));
            } else {
                logBurnError("image_read_leads_to_fresco_but_not_in_fresco", null);
                onFailure.run();
            }

        }
    }

    /**
     * Does the burn on already loaded image bytes. Exactly one callback is run per call on each
     * path shown: onSuccess, onFailure, or onEmpty when there are no views, no mask and onEmpty is
     * non-null. Every drawn bitmap is recycled before returning. The BurnRequest is changed in
     * place: path, mediaUri, mediaStoreSaved, previousPath and transforms may be set.
     */
    public static void burnImageBytes(ActiveSession viewHost, byte[] originalImageBytes, long newSpan, Runnable onSuccess, Runnable onFailure, Runnable onEmpty, String draggableComponents, String componentsToTransform, String maskId, BurnRequest imageUrlPath, boolean imageParamIsId) {
        int length = originalImageBytes.length;
        String errorResult;
        // Empty input skips all drawing and falls through to the shared logging and onFailure at
        // the end of the method.
        if(length == 0) {
            errorResult = "original_image_zero_bytes";
        } else {
            // The session's window manager must be an AndroidWindowManager, or this cast throws
            // ClassCastException; from burnImage that becomes onFailure.
            AndroidWindowManager dragDropController = (AndroidWindowManager)viewHost.windowManager;
            ComponentsRendererView rendererView = dragDropController.rendererView;
            Context context;
            if(dragDropController.rendererView == null) {
                context = null;
            } else {
                context = dragDropController.rendererView.getContext();
            }

            ComponentNode layoutComponent = dragDropController.getRootComponent();
            // Without the renderer view, its context or the root component nothing can be located
            // or drawn, so the burn ends with "ui_objects_null".
            if (rendererView != null && context != null && layoutComponent != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Canvas needs a mutable bitmap, so decoded images must be mutable to be drawn on;
                // the same options also decode the mask below.
                options.inMutable = true;
                Bitmap canvasOutputBitmap;
                // In mask mode the canvas is a black screen-sized bitmap and the input bytes are
                // not the background: they are decoded again further down and drawn as the mask.
                if(maskId != null) {
                    canvasOutputBitmap = Bitmap.createBitmap(dragDropController.screenWidth, dragDropController.screenHeight, Bitmap.Config.ARGB_8888);
                    canvasOutputBitmap.eraseColor(Color.BLACK);
                } else {
                    // decodeByteArray returns null for bytes it cannot decode, which ends the burn
                    // with "canvas_null".
                    canvasOutputBitmap = BitmapFactory.decodeByteArray(originalImageBytes, 0, length, options);
                }

                if(canvasOutputBitmap != null) {
                    // Kept outside the try so the finally block can recycle the last view copy.
                    Bitmap burnedView = null;
                    try {
                        List<String> draggableIds = new ArrayList<>();
                        // draggableComponents is a comma-separated list of numeric ids; a part
                        // that is not a valid short makes new Short throw NumberFormatException.
                        if(draggableComponents != null) {
                            draggableIds = Arrays.asList(draggableComponents.split(","));
                        }

                        Map<String, View> interestingComponents = new HashMap<>();
                        Map<View, View> transformViews = new HashMap<>();
                        for (String componentId : draggableIds) {
                            // Ids not found in the tree, or whose view is not found under the
                            // renderer, are skipped here, so interestingComponents may hold fewer
                            // entries than were asked for.
                            ViewNode node = layoutComponent.withGravity(new Short(componentId));
                            if(node != null) {
                                View componentView = BaseRendererView.findView(rendererView, String.valueOf(node.getSpan()));
                                if(componentView != null) {
                                    interestingComponents.put(componentId, componentView);
                                    ComponentNode link = node.getLayout();
                                    // The view for the component's layout node supplies rotation
                                    // and scale; if a layout node exists, its view must be found,
                                    // or requireNonNull fails.
                                    if(link != null) {
                                        View transformView = BaseRendererView.findView(rendererView, String.valueOf(link.getSpan()));
                                        Preconditions4.requireNonNull(transformView);
                                        transformViews.put(componentView, transformView);
                                    }
                                }
                            }
                        }

                        // keySet of a HashMap has no defined order, so with two or more components
                        // the ids are reordered into drawing order below.
                        List<String> componentIds = new ArrayList<>(interestingComponents.keySet());
                        if(componentIds.size() >= 2) {
                            // Sort the components in the z order of the children of their common ancestor.
                            ComponentNode componentsLca = (ScrollContainer) ScrollContainer.findSingleVisibleLeaf(layoutComponent);
                            if(componentsLca == null) {
                                throw new RuntimeException("lca cannot be null when draggable component passed");
                            }

                            // collectLeaves fills a map from leaf to ancestor under componentsLca;
                            // it is then inverted so each child of componentsLca can find its
                            // leaf.
                            HashMap leafToAncestor = new HashMap();
                            ScrollContainer.collectLeaves(componentsLca, null, leafToAncestor);

                            Map ancestorToLeaf = new HashMap();
                            for (Map.Entry entry : (Set<Map.Entry>) leafToAncestor.entrySet()) {
                                // If two leaves share an ancestor, only the last one seen stays in
                                // ancestorToLeaf.
                                ancestorToLeaf.put(entry.getValue(), entry.getKey());
                            }

                            Map componentByLayout = new HashMap();
                            List<String> sortedComponents = new ArrayList<>(componentIds.size());
                            List<String> componentsWithoutLayout = new ArrayList<>();
                            // Components with a layout are indexed by that layout node so they can
                            // be matched to leaves; those without one have no position among the
                            // children and are put at the end in their current order.
                            for (String componentId : componentIds) {
                                ComponentNode component = (ComponentNode) layoutComponent.withGravity(new Short(componentId));
                                Preconditions4.requireNonNull(component);
                                ComponentNode componentLayout = component.getLayout();
                                if(componentLayout != null) {
                                    componentByLayout.put(componentLayout, component);
                                    continue;
                                }
                                componentsWithoutLayout.add(Short.toString(component.getGroup()));
                            }

                            int lastIndex = -1;
                            // Walking the children of componentsLca in list order gives
                            // back-to-front order, so later entries are drawn on top.
                            for (int index = 0; index < componentsLca.getChildren().size(); index++) {
                                ViewNode leaf = (ViewNode) ancestorToLeaf.get(componentsLca.getChildren().get(index));
                                if(leaf != null) {
                                    ViewNode sorted = (ViewNode) componentByLayout.get(leaf);
                                    if(sorted != null) {
                                        ++lastIndex;
                                        sortedComponents.add(Short.toString(sorted.getGroup()));
                                    }
                                }
                            }

                            // lastIndex is one less than the number matched, so for 3 ids with 2
                            // matched (lastIndex 1) and 1 without a layout, count is 1 + 1 = 2.
                            int count = lastIndex + componentsWithoutLayout.size();
                            sortedComponents.addAll(componentsWithoutLayout);
                            // count is -1 only when nothing was matched and no component lacks a
                            // layout.
                            if(count == -1) {
                                throw new RuntimeException("no lca child ancestors for draggable components");
                            }

                            // After the increment count is the true total, 3 in the example, and
                            // it must equal the number of input ids, or some component was lost or
                            // found twice.
                            ++count;
                            if(count != componentIds.size()) {
                                throw new RuntimeException("different number of input and z ordered components");
                            }

                            // The new order holds group numbers as decimal strings, and later
                            // lookups in interestingComponents use them, so they must match the id
                            // strings as given.
                            componentIds = sortedComponents;
                        }

                        // This list is used only to check for emptiness.
                        List<View> viewsToBurn = new ArrayList<>();
                        for (String componentId : componentIds) {
                            viewsToBurn.add(interestingComponents.get(componentId));
                        }

                        // With a mask, an empty list still goes on, so the mask alone is burned.
                        // When onEmpty is null, the burn also goes on and saves the image without
                        // any component on it. The finally block still recycles the canvas on this
                        // early return.
                        if(viewsToBurn.isEmpty() && onEmpty != null && maskId == null) {
                            onEmpty.run();
                            return;
                        }

                        Rect targetRect;
                        // In mask mode the whole canvas is the target frame, as the canvas is
                        // already screen-sized.
                        if(maskId != null) {
                            targetRect = new Rect(0, 0, canvasOutputBitmap.getWidth(), canvasOutputBitmap.getHeight());
                            Bitmap maskBitmap = BitmapFactory.decodeByteArray(originalImageBytes, 0, length, options);
                            if(maskBitmap == null) {
                                throw new BurnException("mask_null", null);
                            }
                            // The mask is only drawn when its node, view and layout node are all
                            // found; otherwise the black canvas is kept as it is.
                            ViewNode maskNode = layoutComponent.withGravity(new Short(maskId));
                            if(maskNode != null) {
                                View maskView = BaseRendererView.findView(rendererView, String.valueOf(maskNode.getSpan()));
                                if(maskView != null) {
                                    ComponentNode maskLink = maskNode.getLayout();
                                    if(maskLink != null) {
                                        View maskTransformView = BaseRendererView.findView(rendererView, String.valueOf(maskLink.getSpan()));
                                        float rotation;
                                        float scaleX;
                                        if(maskTransformView != null) {
                                            rotation = maskTransformView.getRotation();
                                            scaleX = maskTransformView.getScaleX();
                                        } else {
                                            scaleX = 1.0F;
                                            rotation = 0.0F;
                                        }

                                        // The mask's drawn height keeps its aspect ratio at the
                                        // view's width: a 200x100 mask in a 300 px wide view gives
                                        // 100 * 300 / 200 = 150. This is integer arithmetic, so
                                        // the result is already truncated before Math.round.
                                        int width = maskView.getWidth();
                                        drawRotatedBitmap(rendererView, canvasOutputBitmap, maskBitmap, scaleRect(canvasOutputBitmap, RenderUtils.computeRelativeRect(rendererView, maskView, Math.round(maskBitmap.getHeight() * width / maskBitmap.getWidth()), rotation, scaleX), targetRect), rotation);
                                    }
                                }
                            }
                        } else {
                            // targetRect is the frame returned by fitRect for the bitmap's size
                            // and the renderer's size; scaleRect treats it as the image's place in
                            // view coordinates.
                            targetRect = RenderUtils.fitRect(new Rect(0, 0, canvasOutputBitmap.getWidth(), canvasOutputBitmap.getHeight()), new Rect(0, 0, rendererView.getWidth(), rendererView.getHeight()));
                        }

                        List<String> transformIds = new ArrayList<>();
                        // Ids listed here also get a transform record besides being drawn.
                        if(!StringUtil.isNullOrEmpty(componentsToTransform)) {
                            Preconditions4.requireNonNull(componentsToTransform);
                            transformIds = Arrays.asList(componentsToTransform.split(","));
                        }

                        List<JsonObjectBuilder> transforms = new ArrayList<>();
                        // Components are drawn in the order of componentIds, so after sorting the
                        // later ones are painted over the earlier ones.
                        for (String componentId : componentIds) {
                            View viewToBurn = interestingComponents.get(componentId);
                            if(viewToBurn == null) {
                                logBurnError("viewToBurn null", null);
                                onFailure.run();
                                return;
                            }

                            Preconditions4.requireNonNull(viewToBurn);
                            // The drawing cache belongs to the view, so it is copied with
                            // createBitmap before caching is turned off again.
                            viewToBurn.setDrawingCacheEnabled(true);
                            Bitmap drawingCache = viewToBurn.getDrawingCache();
                            if(drawingCache == null) {
                                logBurnError("drawing cache null", null);
                                onFailure.run();
                                return;
                            }

                            // burnedView is replaced each pass; the finally block recycles
                            // whichever copy is held last.
                            burnedView = Bitmap.createBitmap(drawingCache);
                            viewToBurn.setDrawingCacheEnabled(false);
                            View transformView = transformViews.get(viewToBurn);
                            float rotation;
                            float scaleX;
                            if(transformView != null) {
                                rotation = transformView.getRotation();
                                scaleX = transformView.getScaleX();
                            } else {
                                rotation = 0.0F;
                                scaleX = 1.0F;
                            }

                            // The view's own height is passed here, while the mask uses a height
                            // derived from its aspect ratio.
                            Rect rectToDraw = RenderUtils.computeRelativeRect(rendererView, viewToBurn, viewToBurn.getHeight(), rotation, scaleX);
                            drawRotatedBitmap(rendererView, canvasOutputBitmap, burnedView, scaleRect(canvasOutputBitmap, rectToDraw, targetRect), rotation);
                            // Values are fractions of targetRect taken from rectToDraw in view
                            // coordinates. With targetRect 1000x500 at the origin and rectToDraw
                            // at (200, 100) sized 300x80: halfHeight is 40, x is 0.2, y is (100 +
                            // 20) / 500 = 0.24, height is 0.08 and width is 0.3.
                            if(transformIds.contains(componentId)) {
                                int targetWidth = targetRect.width();
                                int targetHeight = targetRect.height();
                                int halfHeight = rectToDraw.height() / 2;
                                float leftPos = (float)(rectToDraw.left - targetRect.left);
                                // halfHeight / 2 is integer division, so the vertical offset is a
                                // quarter of the height, rounded down.
                                float topPos = (float)(rectToDraw.top + halfHeight / 2 - targetRect.top);
                                float widthRatio = (float)rectToDraw.width() / (float)targetWidth;
                                JsonObjectBuilder transform = new JsonObjectBuilder();
                                transform.putNumber("x", leftPos / (float)targetWidth);
                                transform.putNumber("y", topPos / (float)targetHeight);
                                transform.putNumber("rotation", rotation);
                                transform.putNumber("height", (float)halfHeight / (float)targetHeight);
                                transform.putNumber("width", widthRatio);
                                transforms.add(transform);
                            }
                        }

                        // This branch writes the result to storage and indexes it; the else branch
                        // only places the JPEG bytes in the session cache.
                        if(DebugFlags.enabled) {
                            imageUrlPath.mediaStoreSaved = false;
                            // The size of the original encoded image stands in for the size of the
                            // output when checking free space.
                            long imageSize = length;
                            // "mounted" is the value of Environment.MEDIA_MOUNTED, so shared
                            // storage is only tried when it is available for writing.
                            boolean useExternal = "mounted".equals(Environment.getExternalStorageState());
                            if(useExternal) {
                                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                long availableBytes = Analytics.externalStorage.getAvailableBytes(picturesDir.getPath());
                                // Only use shared storage when there is room for twice the image size.
                                if(availableBytes < imageSize * 2L) {
                                    useExternal = false;
                                }
                            }

                            // A null title means no media store row is inserted, and the file goes
                            // to private storage.
                            String mediaTitle = MediaPathResolver.resolvePath(context, MediaPathResolver.getStorageUri(context, useExternal));
                            Uri mediaUri;
                            if(mediaTitle == null) {
                                mediaUri = null;
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("title", mediaTitle);
                                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }

                            imageUrlPath.mediaUri = mediaUri;
                            if(mediaUri != null) {
                                // mediaStoreSaved becomes true only when a file path can be
                                // resolved for the new row, since saveBurnedImage writes through a
                                // File.
                                imageUrlPath.path = MediaPathResolver.resolvePath(context, mediaUri);
                                if(imageUrlPath.path != null) {
                                    imageUrlPath.mediaStoreSaved = true;
                                } else {
                                    logBurnError("nb_burned_image_media_store_path_null", null);
                                }
                            } else {
                                logBurnError("nb_burned_image_media_store_uri_null", null);
                            }

                            // Whenever the media store path is not used, a fresh private path is
                            // generated, replacing any value left in path.
                            if(!imageUrlPath.mediaStoreSaved) {
                                imageUrlPath.path = createBurnFile(context, "burned_image_file_creation");
                            }

                            // A failure while saving a private file is passed on as is. A failure
                            // on the media store path is logged with an "nb_" prefix and the image
                            // is saved once more into a private file, with the media store path
                            // kept in previousPath. A second failure propagates to the outer
                            // handler.
                            try {
                                saveBurnedImage(context, imageUrlPath, canvasOutputBitmap, newSpan, "burned_image_saving");
                            } catch (BurnException saveError) {
                                if(!imageUrlPath.mediaStoreSaved) {
                                    throw saveError;
                                }

                                // The media store entry failed, so save again into a private file.
                                imageUrlPath.mediaStoreSaved = false;
                                logBurnError("nb_" + saveError.message, saveError.cause);
                                imageUrlPath.previousPath = imageUrlPath.path;
                                imageUrlPath.path = createBurnFile(context, "burned_image_file_creation_re_save");
                                saveBurnedImage(context, imageUrlPath, canvasOutputBitmap, newSpan, "burned_image_saving_re_save");
                            }
                        } else {
                            // The JPEG is read back only to learn its width and height, which are
                            // stored with the bytes under newSpan.
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            try {
                                canvasOutputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                byte[] jpegBytes = out.toByteArray();
                                int[] dimensions;
                                try {
                                    dimensions = BitmapBounds.decodeDimensions(jpegBytes, 0, 0);
                                } catch (Exception decodeError) {
                                    throw new BurnException("non_fresco_burned_image_size_read", decodeError);
                                }
                                viewHost.imageCache.putImage(newSpan, jpegBytes, dimensions[0], dimensions[1], false, true);
                            } finally {
                                try {
                                    // Closing a ByteArrayOutputStream has no effect, but the
                                    // checked IOException must still be handled.
                                    out.close();
                                } catch (IOException closeError) {
                                    throw new BurnException("burned_image_output_stream_closing_non_fresco", closeError);
                                }
                            }
                        }

                        // Transform records are only made for ids listed in componentsToTransform,
                        // so when none are listed imageUrlPath.transforms is left unchanged.
                        if(!transforms.isEmpty()) {
                            int size = transforms.size();
                            TransformEntry[] entries = new TransformEntry[size];
                            for(int index = 0; index < size; ++index) {
                                // Each JsonObjectBuilder must be a TransformEntry, or this cast
                                // throws ClassCastException.
                                entries[index] = (TransformEntry)transforms.get(index);
                            }

                            TransformJoiner joiner = new TransformJoiner();

                            for(int index = 0; index < size; ++index) {
                                TransformEntry entry = entries[index];
                                // Null entries are written as NullableSink.SINK so the joined
                                // list keeps one item per transform.
                                if(entry == null) {
                                    entry = NullableSink.SINK;
                                }

                                StringBuilder entryBuilder = entry.toBuilder();
                                StringBuilder sb = joiner.builder;
                                // A comma is added only once the builder holds more than one
                                // character, so the first entry is appended without a separator as
                                // long as the builder starts with at most one character.
                                if(sb.length() > 1) {
                                    sb.append(",");
                                }

                                sb.append(entryBuilder);
                            }

                            // The joined string is left on the request for the code that runs
                            // onSuccess.
                            imageUrlPath.transforms = joiner.toString();
                        }

                        // This outcome is reported through the soft-error channel even though the
                        // burn succeeded.
                        if(imageParamIsId) {
                            logBurnError("nb_image_id_fallback_burn_success", null);
                        }

                        onSuccess.run();
                    } catch (BurnException burnError) {
                        logBurnError(burnError.message, burnError.cause);
                        onFailure.run();
                    } finally {
                        canvasOutputBitmap.recycle();
                        if(burnedView != null) {
                            burnedView.recycle();
                        }
                    }
                    // Returning here skips the shared failure logging below, which is only for the
                    // early exits.
                    return;
                }

                // Reached only when decoding failed or the mask-mode canvas could not be made.
                errorResult = "canvas_null";
            } else {
                errorResult = "ui_objects_null";
            }
        }

        // Shared failure path for the early exits: empty bytes, missing UI objects or no canvas.
        logBurnError(errorResult, null);
        onFailure.run();
    }

    /**
     * Tags every burn log entry with a fixed prefix and no separator, so "canvas_null" is logged
     * as "unity_burncanvas_null"; e may be null.
     */
    public static void logBurnError(String message, Throwable e) {
        message = "unity_burn" + message;
        RenderUtils.logSoftError(message, e);
    }
}
