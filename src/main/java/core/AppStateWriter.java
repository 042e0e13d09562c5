package core;

import java.io.File;
import java.io.IOException;

/** Writes the app-state text to its file. */
public interface AppStateWriter {
    void write(File file, String state) throws IOException;
}
