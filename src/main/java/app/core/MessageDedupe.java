package app.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a message push would duplicate one a messaging app on the device shows: the primary
 * check looks for the full messaging app, the secondary (LogEventType.ENCRYPTED) for the light one.
 * Results are cached per user id.
 */
public final class MessageDedupe {
    public static final Map primaryResults = new ConcurrentHashMap();
    public static final Map secondaryResults = new ConcurrentHashMap();

    public static boolean isDuplicate(Context context, long userId, Integer check) {
        DiodeDataHelper helper = new DiodeDataHelper(context);
        String version = LogEventType.ENCRYPTED.equals(check) ? helper.getMliteVersion() : helper.getOrcaVersion();
        return version != null && !version.isEmpty();
    }
}
