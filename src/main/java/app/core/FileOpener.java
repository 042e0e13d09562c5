package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileOpener {

    /**
     * A plain opener resolves the name through Analytics.externalStorage, so it must be a bare name, and
     * it retries once after creating the parent dir.
     */
    public FileOutputStream openOutputStream(String filePath, Integer mode) throws FileNotFoundException {
        if (!(this instanceof InternalFileOpener)) {
            StoragePath location = Analytics.externalStorage.getFileLocation(filePath);
            File dataFile = new File(location.path);

            try {
                return new FileOutputStream(dataFile, FileModes.isAppend(mode));
            } catch (FileNotFoundException e) {
                // mkdir creates only one level; if the retry fails, its FileNotFoundException
                // propagates.
                dataFile.getParentFile().mkdir();
                return new FileOutputStream(dataFile, FileModes.isAppend(mode));
            }
        }

        return AppContextHolder.getContext()
                .openFileOutput(filePath, FileModes.isAppend(mode) ? Context.MODE_APPEND : Context.MODE_PRIVATE);
    }
}
