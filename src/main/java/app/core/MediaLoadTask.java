/*
 * Runs a MediaStore query on a background thread for images, videos or both, filtered by the
 * request's path globs, time bounds and JSON time ranges, newest first with a limit and offset. It
 * reads each video's duration with one shared MediaMetadataRetriever. On the main thread,
 * onPostExecute pairs the resulting items by position with the request's ids and refills the
 * loader's selected items and the section map cached under the request key. It then builds one
 * parameter object per pair, shaped by the filter's include flags, and sends them as a single JSON
 * string in one message to the analytics session manager. doInBackground must run first, because
 * onPostExecute casts its argument to the item list.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request is the only state: both callbacks read it, and onPostExecute writes into its
 * loader's collections.
 */
public final class MediaLoadTask extends AsyncTask<Object, Object, Object> {
    public final MediaLoadRequest mRequest;

    public MediaLoadTask(final MediaLoadRequest request) {
        mRequest = request;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        final Context context = mRequest.loader.context;
        final MediaType mediaType = mRequest.type;
        final int limit = mRequest.limit;
        final int sinceTime = mRequest.sinceTime;
        final MediaFilter filter = mRequest.filter;
        // Column indices are looked up by these names after the query, so the two lists must stay
        // in step.
        final String[] query_proj = { "_id", "_data", "date_added", "mime_type", "_size" };
        final List<MediaType> mediaTypes = new ArrayList<MediaType>();
        // PHOTO_AND_VIDEO expands into two entries, giving the clause "(media_type=? OR
        // media_type=?)" with the arguments "1" and "3".
        if (mediaType == MediaType.PHOTO_AND_VIDEO) {
            mediaTypes.add(MediaType.PHOTO_ONLY);
            mediaTypes.add(MediaType.VIDEO_ONLY);
        } else {
            mediaTypes.add(mediaType);
        }

        final StringBuilder query_where = new StringBuilder("(");
        final List<String> query_where_args = new ArrayList<String>();
        boolean query_where_first = true;

        for (MediaType mediaType2 : mediaTypes) {
            if (!query_where_first) {
                query_where.append(" OR ");
            }

            // MediaStore media_type values: 1 = image, 3 = video
            int mediaStoreType;
            // Ordinal 0 maps to 1 and ordinal 2 maps to 3; any other ordinal takes the continue
            // branch, so it adds no " OR ", no argument, and leaves query_where_first unchanged.
            switch (mediaType2.ordinal()) {
                case 0:
                    mediaStoreType = 1;
                    break;
                case 2:
                    mediaStoreType = 3;
                    break;
                default:
                    continue;
            }

            query_where.append("media_type");
            query_where.append("=?");
            query_where_args.add(Integer.toString(mediaStoreType));
            query_where_first = false;
        }

        query_where.append(")");
        if (!StringUtils.isNullOrEmpty(filter.pathPatterns)) {
            for (String pathPattern : filter.pathPatterns.split("\\|")) {
                query_where.append(" AND ");
                query_where.append("_data");
                query_where.append(" GLOB ?");
                query_where_args.add(pathPattern);
            }
        }

        // A sinceTime of zero or less adds no lower bound.
        if (sinceTime > 0) {
            query_where.append(" AND ");
            query_where.append("date_added");
            query_where.append(" > ?");
            query_where_args.add(Integer.toString(sinceTime));
        }

        int beforeTime = filter.beforeTime;
        // Integer.MAX_VALUE marks an absent upper bound.
        if (beforeTime != Integer.MAX_VALUE) {
            query_where.append(" AND ");
            query_where.append("date_added");
            query_where.append(" < ?");
            query_where_args.add(Integer.toString(beforeTime));
        }

        String timeRanges = filter.timeRanges;
        // Two ranges append " AND ((date_added > ? AND date_added < ?) OR (date_added > ? AND
        // date_added < ?))". The clause is added only when every range parses.
        if (timeRanges != null) {
            // The range clause is built in separate buffers so a parse failure partway through
            // leaves query_where and its arguments untouched.
            final StringBuilder range_where = new StringBuilder(" AND ((");
            final List<String> range_where_args = new ArrayList<String>();

            try {
                final JSONArray ranges = new JSONArray(timeRanges);
                int rangeCount = ranges.length();

                for (int rangeIndex = 0; rangeIndex < rangeCount; ++rangeIndex) {
                    final JSONObject range = ranges.getJSONObject(rangeIndex);
                    range_where.append("date_added");
                    range_where.append(" > ?");
                    range_where_args.add(Integer.toString(range.getInt("time_after_sec")));
                    range_where.append(" AND ");
                    range_where.append("date_added");
                    range_where.append(" < ?");
                    range_where_args.add(Integer.toString(range.getInt("time_before_sec")));
                    // The separator goes only between ranges, never after the last one.
                    if (rangeIndex < rangeCount - 1) {
                        range_where.append(") OR (");
                    }
                }

                // An empty array such as "[]" adds nothing, so the query never ends with an empty
                // "(())".
                if (rangeCount > 0) {
                    range_where.append("))");
                    query_where.append(range_where);
                    query_where_args.addAll(range_where_args);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key drops the whole time-range condition, and the
                // query still runs without it.
                Log.e("MediaStoreHelper", "json error when parsing OTDCameraRollPayload", e);
            }
        }

        // LIMIT and OFFSET ride on the sort-order string; a limit of 50 with an offset of 100
        // gives "date_added DESC LIMIT 50 OFFSET 100", which returns the 101st to 150th newest
        // rows.
        String sortOrder = "date_added DESC LIMIT " + limit + " OFFSET " + filter.offset;
        String[] query_where_args_final = new String[query_where_args.size()];
        query_where_args.toArray(query_where_args_final);
        // The external Files URI holds images and videos together, so the media_type condition is
        // what narrows the rows.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), query_proj, query_where.toString(), query_where_args_final, sortOrder);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        MediaMetadataRetriever mediaMetadataRetriever = null;
        int idColumn = cursor.getColumnIndex("_id");
        int dataColumn = cursor.getColumnIndex("_data");
        int mimeTypeColumn = cursor.getColumnIndex("mime_type");
        int sizeColumn = cursor.getColumnIndex("_size");
        int dateAddedColumn = cursor.getColumnIndex("date_added");
        int mediaCountInCursor = 0;

        // The counter caps the loop at limit rows even if the cursor holds more. It is checked
        // after moveToNext and post-incremented, so with a limit of 2 the checks are 0<2, 1<2 and
        // then 2<2, which stops the loop.
        while (cursor.moveToNext() && mediaCountInCursor++ < limit) {
            int mediaId = cursor.getInt(idColumn);
            String mediaFilePath = cursor.getString(dataColumn);
            String mimeType = cursor.getString(mimeTypeColumn);
            long mediaFileSize = cursor.getLong(sizeColumn);
            int mediaDateAdded = cursor.getInt(dateAddedColumn);

            // -1 for non-video media, 0 when the duration could not be read
            int mediaDuration;
            if (mimeType.startsWith("video")) {
                // The retriever is created only when the first video appears and is then reused
                // for every later video row.
                if (mediaMetadataRetriever == null) {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                }

                try {
                    mediaMetadataRetriever.setDataSource(context, Uri.parse(mediaFilePath));
                    String mediaDurationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long durationMs;
                    if (TextUtils.isEmpty(mediaDurationStr)) {
                        durationMs = 0L;
                    } else {
                        try {
                            durationMs = Long.parseLong(mediaDurationStr);
                        } catch (NumberFormatException e) {
                            durationMs = 0L;
                        }
                    }

                    // Integer division truncates, so 90500 ms becomes 90 s.
                    mediaDuration = (int) (durationMs / 1000L);
                } catch (RuntimeException e) {
                    Log.e("MediaStoreHelper", "failed to set media metadata retriever data source", e);
                    mediaDuration = 0;
                }
            } else {
                mediaDuration = -1;
            }

            MediaItem mediaItem = new SerializableMediaItem(mediaId, 0, 0, mediaDuration, mediaFileSize, mediaFilePath, MediaSource.NT_PICKER);
            // The date is set after construction because the constructor takes no date.
            mediaItem.mDateAdded = mediaDateAdded;
            mediaItems.add(mediaItem);
        }

        // The cursor is closed first; a failure to release the retriever is only logged, so the
        // list is still returned.
        cursor.close();
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.e("MediaStoreHelper", "failed to release media metadata retriever", e);
            }
        }
        return mediaItems;
    }

    @Override
    public final void onPostExecute(Object resultObject) {

        final List<MediaItem> result = (List<MediaItem>) resultObject;

        // The selection and this key's section map are emptied before refilling, so both hold only
        // this result; the map is created the first time a key is seen.
        mRequest.loader.selectedItems.clear();
        if (!mRequest.loader.sectionCache.containsKey(mRequest.key)) {
            mRequest.loader.sectionCache.put(mRequest.key, new HashMap<Long, MediaItem>());
        }

        Map<Long, MediaItem> imageToItemMap = (Map<Long, MediaItem>) mRequest.loader.sectionCache.get(mRequest.key);
        imageToItemMap.clear();

        ParamsJsonArray paramsArray = new ParamsJsonArray();
        Random random = new Random();

        // Items and ids are paired by position up to the shorter list, and any extras on either
        // side are ignored.
        for (int index = 0; index < Math.min(result.size(), mRequest.ids.size()); index++) {
            long mediaId = (Long) mRequest.ids.get(index);
            MediaItem item = result.get(index);

            String mediaFilePath = MediaPathResolver.resolvePath(mRequest.loader.context, MediaKeyFactory.create(item));
            // An id of 0 is replaced by a base-63 rolling value over the path's characters, which
            // wraps silently in a long; "ab" gives 97*63+98 = 6209. Without a path, a random id is
            // used, which differs on every run.
            if (mediaId == 0L) {
                if (mediaFilePath != null) {
                    mediaId = 0L;

                    // Derive an id from the file path when the media has none
                    for (int charIndex = 0; charIndex < mediaFilePath.length(); ++charIndex) {
                        mediaId = mediaId * 63L + mediaFilePath.charAt(charIndex);
                    }
                } else {
                    mediaId = random.nextLong();
                }
            }

            MediaIdRegistry.instance.recordMedia(mediaId, mediaFilePath, 0);

            mRequest.loader.selectedItems.add(item);
            // The map is keyed by the id from the request, not by the derived id used in the
            // registry and params.
            imageToItemMap.put((Long) mRequest.ids.get(index), item);

            MediaFilter filter = mRequest.filter;
            // -1 leaves video_duration out. Non-video items already carry -1, while a video whose
            // duration could not be read reports 0.
            int videoDuration = -1;
            if (filter.includeDuration) {
                videoDuration = item.mVideoDurationInSeconds;
            }

            String filePath = filter.includePath ? item.mFilePath : null;

            int mediaDateAdded = 0;
            // date_added is reported only when time ranges were requested, and a value of 0 is
            // omitted.
            if (filter.timeRanges != null) {
                mediaDateAdded = item.mDateAdded;
            }

            long fileSizeLong = 0L;
            if (filter.includeSize) {
                fileSizeLong = item.mFileSize;
            }
            // The size is cast to int; a value that is not positive, including the 0 left when
            // sizes are excluded, is left out below.
            int fileSize = (int) fileSizeLong;

            Boolean isTranscodable = null;

            // The flag is true only for a usable video that passes the transcode check; null
            // leaves the key out entirely.
            if (filter.includeTranscodable) {
                boolean usableVideo = item.isUsableVideo();
                isTranscodable = true;
                if (usableVideo) {
                    if (!VideoTranscodeChecker.isTranscodableVideo(item, false)) {
                        isTranscodable = false;
                    }
                } else {
                    isTranscodable = false;
                }
            }

            AnalyticsParams params = new AnalyticsParams();
            if (videoDuration > -1) {
                params.put("video_duration", videoDuration);
            }

            params.put("media_id", mediaId);
            params.put("index", index);
            if (filePath != null) {
                params.put("file_path", filePath);
            }

            if (mediaDateAdded != 0) {
                params.put("date_added", mediaDateAdded);
            }

            if (fileSize > 0) {
                params.put("file_size", fileSize);
            }

            if (isTranscodable != null) {
                params.put("is_transcodable_video", isTranscodable);
            }

            paramsArray.add(params);
        }

        final EventSink event_sink = (EventSink) Analytics.sessionManager;
        final int requestId = mRequest.requestId;
        String paramsJson = paramsArray.toString();
        boolean allLoaded;
        // allLoaded means the query returned at least as many items as there were requested ids.
        if (result.size() >= mRequest.ids.size()) {
            allLoaded = true;
        } else {
            allLoaded = false;
        }

        Event2 message = MessageFactory.create(149);
        {
            // Fields are written in this order: -1, the request id, the params JSON, then
            // allLoaded as a single byte.
            message.putInt(-1);
            message.putInt(requestId);
            message.putString(paramsJson);
            message.putByte((byte)(allLoaded ? 1 : 0));
        }
        event_sink.onEvent(message);
    }
}
