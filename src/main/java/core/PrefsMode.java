package core;

import android.content.Context;

/**
 * How the settings file is opened.
 */
public enum PrefsMode {
    DEFAULT(Context.MODE_PRIVATE);

    public final int fileMode;

    PrefsMode(int fileMode) {
        this.fileMode = fileMode;
    }
}
