package core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.core.Logger;

/**
 * A cold start is the first start of a version: it leaves a marker named after the version code,
 * so the next start of the same version is not cold.
 */
public final class ColdStartTracker {
    public static volatile String lastColdStart;

    public static void onColdStart(Context context, String source) {
        lastColdStart = source;
        File versions = new File(context.getDir("appcomponents", Context.MODE_PRIVATE), "versions");
        versions.mkdirs();
        try {
            new File(versions, Integer.toString(VersionCodeProvider.getVersionCode())).createNewFile();
        } catch (IOException e) {
            Logger.warn("ColdStartTracker", "Could not mark the version: " + e);
        }
    }
}
