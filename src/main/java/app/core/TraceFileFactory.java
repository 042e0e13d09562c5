/*
 * Builds File paths in the app-private "traces" directory, which getDir creates if absent; each
 * name is a random UUID plus the suffix, and the file itself is not created here.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public final class TraceFileFactory {
    
    private final String fileSuffix;
    private final Context context;

    public TraceFileFactory(Context context, String fileSuffix) {
        this.context = context;
        this.fileSuffix = fileSuffix;
    }
    
    public final File newTraceFile() {
        File directory = context.getDir("traces", Context.MODE_PRIVATE);
        String fileName = UUID.randomUUID().toString() + fileSuffix;
        return new File(directory, fileName);
    }

}
