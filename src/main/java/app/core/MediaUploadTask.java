/*
 * Runs one media upload attempt for the uploader it was built with, holding that uploader's lock
 * throughout. It resolves a readable input file, creates the upload session, and restores or
 * resets saved strategy state from the state store. It then extracts video metadata and writes
 * file and metadata values into the request parameters, which are copied into the uploader's
 * extras. Finally it builds the list of transcode steps from the upload mode and the trim and crop
 * settings, and starts an UploadPipelineImpl with it. Any Exception along the way is reported and
 * passed to MediaUploader.onUploadFailed.
 */
package app.core;

import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares the input file, restores saved uploader state, collects the video
 * metadata and then hands the upload strategies to the upload pipeline.
 */
public final class MediaUploadTask implements Runnable {
  public final MediaUploader uploader;

  public static final String __redex_internal_original_name = "com.facebook.videolite.uploader.MediaUploader$1";

  public MediaUploadTask(final MediaUploader uploader) {
        this.uploader = uploader;
  }

  /**
   * Two NaNs count as equal, and NaN with any number counts as unequal. Otherwise the absolute
   * difference must be below 1e-5, so 0.5 and 0.500004 match but 0.5 and 0.50002 do not. Two equal
   * infinities differ by NaN and so compare unequal.
   */
  public static boolean nearlyEqual(final float x, final float y) {
    if (Float.isNaN(x) || Float.isNaN(y)) {
      return Float.isNaN(x) && Float.isNaN(y);
    }
    return Math.abs(y - x) < 1.0E-5f;
  }

  /**
   * Returns true only when neither trim value is set and no non-default crop is requested. A trim
   * value of 0 counts as set because the test is >= 0. For example, trimStartMs -1 and trimEndMs
   * -1 with no transcode params gives true, while trimStartMs 0 gives false.
   */
  public static boolean isFullVideo(final UploadRequest uploadRequest) {
    boolean hasCutParams;
    boolean hasCrop = true;
    if (uploadRequest.trimStartMs >= 0 || uploadRequest.trimEndMs >= 0) {
      hasCutParams = true;
    } else {
      hasCutParams = false;
    }
    // Crop is examined only when no trim is set. With a trim, hasCrop keeps its initial true and
    // the method returns false.
    if (!hasCutParams) {
      CodecCallback codecCallback = uploadRequest.transcodeParams;
      if (codecCallback == null) {
        hasCrop = false;
      } else {
        RectF rectF = codecCallback.cropRect;
        // A null cropRect, or one whose four edges all match DEFAULT_CROP_RECT within the
        // nearlyEqual tolerance, counts as no crop.
        if (rectF != null
            && (!MediaUploadTask.nearlyEqual(
                        rectF.left, CodecCallback.DEFAULT_CROP_RECT.left)
                    || !MediaUploadTask.nearlyEqual(
                            rectF.bottom, CodecCallback.DEFAULT_CROP_RECT.bottom)
                    || !MediaUploadTask.nearlyEqual(
                            rectF.top, CodecCallback.DEFAULT_CROP_RECT.top)
                    || !MediaUploadTask.nearlyEqual(
                            rectF.right, CodecCallback.DEFAULT_CROP_RECT.right))) {
          hasCrop = true;
        } else {
          hasCrop = false;
        }
      }
    }
    return !hasCrop;
  }

  @Override
  public void run() {
    try {
      final MediaUploader uploader = this.uploader;
      // The whole attempt holds the uploader's monitor, so other code synchronized on the same
      // uploader waits until the pipeline has been started or the attempt has failed.
      synchronized (uploader) {
        uploader.statusListener.onUploadStarted();
        final String originalPath = uploader.request.filePath;
        File file = null;
        // Content URIs are copied into a temporary file in the cache directory first
        if (originalPath.startsWith("content")) {
          try {
            final File createTempFile = File.createTempFile(
                "video_", ".tmp", uploader.context.getCacheDir());
            StreamUtils.copyToFile(
                uploader.context.getContentResolver()
                    .openInputStream(Uri.parse(originalPath)),
                createTempFile);
            file = createTempFile;
          } catch (final IOException copyError) {
            throw new IOException("Error copying content URI to temp file", copyError);
          }
        }
        // Used when the path is not a content URI; a failed temp copy is thrown above.
        if (file == null) {
          file = new File(originalPath);
        }
        // For content URIs both fields point at the temp copy, so later path and size values
        // describe the copy.
        uploader.inputFile = file;
        uploader.inputFilePath = uploader.inputFile.getPath();
        if (!uploader.inputFile.exists() || !uploader.inputFile.canRead()) {
          // isContentUri in the message is derived from the path having changed, which happens
          // only when a temp copy replaced it.
          final boolean equals = originalPath.equals(uploader.inputFilePath);
          final boolean exists = uploader.inputFile.exists();
          final boolean canRead = uploader.inputFile.canRead();
          final Locale root = Locale.ROOT;
          final Object[] array = new Object[4];
          array[0] = exists;
          array[1] = canRead;
          array[2] = !equals;
          array[3] = originalPath;
          throw new IOException(String.format(root,
              "Error accessing inputFile exists=%s; canRead=%s; isContentUri=%s; path=%s",
              array));
        }
        // The session id joins waterfall_id and asset_id with an underscore, so "w1" and "a7" give
        // "w1_a7".
        uploader.session =
            new UploadSession(uploader.request,
                (String)uploader.requestParams.params.get("waterfall_id") + "_" +
                    uploader.requestParams.params.get("asset_id"),
                uploader.sessionListener,
                uploader.executor
            );
        final UploadStateStore uploadStateStore = uploader.stateStore;
        if (uploadStateStore != null) {
          try {
            // JSONObject.names() returns null for an empty object, so the store is loaded only
            // when nothing is in memory yet.
            if (uploadStateStore.state.names() == null) {
              UploadStateStore.load(uploadStateStore);
            }
            final JSONObject optJSONObject =
                uploadStateStore.state.optJSONObject("video_uploader");
            if (optJSONObject != null) {
              final String libraryConfigHashCode =
                  MediaUploader.getLibraryConfigHashCode(uploader);
              // Saved progress is used only if it was written under the same library config hash,
              // and currentStrategyIndex is then taken from it. A mismatch saves an empty state so
              // the old entry is not read again. With no "video_uploader" entry, crashRecoveryMode
              // is left unchanged.
              if (optJSONObject.getString(
                      "libraryConfigHashCode")
                      .equals(
                          libraryConfigHashCode)) {
                uploader.currentStrategyIndex = Integer.parseInt(
                    optJSONObject.getString(
                        "mCurrentStrategyIndex"));
                uploader.crashRecoveryMode = Constants.TWELVE;
              } else {
                final UploadStateStore currentStore = uploader.stateStore;
                currentStore.state = new JSONObject();
                UploadStateStore.save(currentStore);
                uploader.crashRecoveryMode = Constants.ONE;
              }
            }
          } catch (RestoreStateException | JSONException ex) {
            // Restore and JSON errors are reported and not rethrown, so the upload continues in
            // mode ONE.
            uploader.crashRecoveryMode = Constants.ONE;
            ErrorLogger.report(uploader.request.errorReporter, "videolite-crash-recovery",
                "Cannot restore state in MediaUploader", ex);
          }
        }
        // Runs only after the recovery fields above are settled, so it sees the restored or reset
        // values.
        MediaUploader.updateState(uploader);
        try {
          final UploadRequest request = uploader.request;
          final Integer uploadMode = request.uploadMode;
          // Constants.ZERO selects the primary extractor and Constants.ONE the secondary; any
          // other mode gives null. A failed extraction is only reported, and videoMetadata then
          // keeps its earlier value.
          uploader.videoMetadata = uploadMode == Constants.ZERO
              ? request.primaryMetadataExtractor.extract(Uri.fromFile(uploader.inputFile))
              : uploadMode == Constants.ONE
                  ? request.secondaryMetadataExtractor.extract(Uri.fromFile(uploader.inputFile))
                  : null;
        } catch (final RuntimeException | IOException ex2) {
          ErrorLogger.report(uploader.request.errorReporter, "videolite-video-upload",
              "MediaMetadata extraction failed", ex2);
        }
        final RequestParams requestParams = uploader.requestParams;
        final String inputFilePath = uploader.inputFilePath;
        // The size comes from the resolved path, so for a content URI it is the temp copy's size.
        // File.length returns 0 for a missing file.
        final long length =
            new File(inputFilePath).length();
        requestParams.params.put("video_alias_file_path", inputFilePath);
        final String string = Long.toString(length);
        requestParams.params.put("file_size", string);
        requestParams.params.put("original_file_size", string);
        final VideoMetadata metadata = uploader.videoMetadata;
        // Metadata parameters are written only when metadata is present. The two codec keys are
        // stored with null values.
        if (metadata != null) {
          requestParams.params.put("source_width", Long.toString(metadata.width));
          requestParams.params.put("source_height", Long.toString(metadata.height));
          requestParams.params.put("source_bit_rate", Long.toString(metadata.bitRate));
          requestParams.params.put("source_rotation_angle", Long.toString(metadata.rotationAngle));
          requestParams.params.put("original_video_duration", Long.toString(metadata.durationMs));
          requestParams.params.put("orig_audio_codec", null);
          requestParams.params.put("orig_video_codec", null);
          requestParams.params.put("has_audio_track", Boolean.toString(metadata.hasAudioTrack));
          requestParams.durationMs = metadata.durationMs;
        }
        final Integer crashRecoveryMode = uploader.crashRecoveryMode;
        requestParams.params.put("crash_recovery_mode", CrashRecoveryMode.name(crashRecoveryMode));
        final UploadExtras extras = uploader.extras;
        final Map paramsSnapshot = uploader.requestParams.snapshot();
        // Clearing first keeps keys from an earlier snapshot out of extras, so afterwards extras
        // mirrors the current parameters exactly.
        extras.values.clear();
        extras.values.putAll(paramsSnapshot);
        final UploadCallback uploadCallback = new UploadCallback(uploader);
        final UploadRequest request = uploader.request;
        final UploadPipeline uploadPipeline =
            new UploadPipelineImpl(uploadCallback, uploader.executor);
        final List<TranscodeStep> cached = new ArrayList<TranscodeStep>();
        final List<TranscodeStep> list = new ArrayList<TranscodeStep>();
        switch (request.uploadMode) {
          // Mode 1 yields an optional non-segmented transcode followed by a raw step, or a raw
          // step alone when there are no transcode params.
          case 1: {
            if (request.transcodeParams != null) {
              list.add(new TranscodeStep(ResponseType.NON_SEGMENTED_TRANSCODE,
                  request.transcodeParams, false));
            }
            list.add(new TranscodeStep(ResponseType.RAW, null, false));
            break;
          }
          case 0: {
            // A segmented transcode is added when it is not skipped and there are transcode params
            // or any trim value. Segmentation follows segmentConfig.isEnabled().
            if (!request.skipTranscode &&
                (request.transcodeParams != null ||
                    request.trimStartMs >= 0 ||
                    request.trimEndMs >= 0)) {
              list.add(new TranscodeStep(ResponseType.SEGMENTED_TRANSCODE,
                  request.transcodeParams,
                  request.segmentConfig.isEnabled()));
              // A raw step follows the transcode only for a full video. Transcode params with the
              // default crop and no trim give [SEGMENTED_TRANSCODE, RAW], while trimEndMs 5000
              // gives [SEGMENTED_TRANSCODE] alone.
              if (isFullVideo(request)) {
                list.add(new TranscodeStep(ResponseType.RAW, null, false));
                break;
              }
              break;
            }
            // Reached when transcoding is skipped or nothing asks for it, so the raw step here is
            // guarded by the isFullVideo check.
            UploadChecks.checkState(isFullVideo(request), "Raw upload is not allowed");
            list.add(new TranscodeStep(ResponseType.RAW, null, false));
            break;
          }
          default: {
            list.add(new TranscodeStep(ResponseType.RAW, null, false));
            break;
          }
        }
        // The steps are handed to start in the order built above.
        cached.addAll(list);
        uploadPipeline.start(cached);
      }
    } catch (final Exception ex3) {
      // By the time this runs the uploader's lock has been released, because the synchronized
      // block lies inside the try.
      ErrorLogger.report(
          this.uploader.request.errorReporter, "videolite-video-upload",
          "doUpload failed", ex3);
      MediaUploader.onUploadFailed(this.uploader, ex3);
    }
  }
}
