// Stand-in for adrt.ADRTLogCatReader, the log hook that an on-device IDE puts into the activities it
// builds, to stream the app's log back to the IDE. No such IDE runs here, so it only notes the call.
package adrt;

import android.content.Context;
import android.util.Log;

public class ADRTLogCatReader {
    public static void onContext(Context context, String ideName) {
        Log.d("ADRT", context.getClass().getName() + " started (log hook of " + ideName + ")");
    }
}
