package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Makes new, uniquely named files with one suffix in the app's ANR traces folder (traces), where
 * ANR traces and reports are written before they are complete.
 */
public final class TempFileFactory {
    public final Context context;
    public final String suffix;

    public TempFileFactory(Context context, String suffix) {
        this.context = context;
        this.suffix = suffix;
    }

    public File createFile() throws IOException {
        return File.createTempFile("anr_", suffix, context.getDir("traces", Context.MODE_PRIVATE));
    }
}
