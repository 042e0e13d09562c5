package core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The default writer replaces the file whole: it writes a temporary file beside it and renames
 * it over the old one, so a reader never sees half a state.
 */
public final class AppStateWriters {
    public static final AppStateWriter DEFAULT = new AppStateWriter() {
        @Override
        public void write(File file, String state) throws IOException {
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(state.getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        }
    };
}
