package app.core;

import android.content.Context;

/**
 * Where module states are read: the light preferences (AppModules::PrevDownload holds every
 * module downloaded before) and the downloader.
 */
public final class ModuleStatusSource extends PrefsHolder {
    public static final String PREV_DOWNLOAD = "AppModules::PrevDownload";
    public final Context context;
    public final ModuleDownloader downloader;

    public ModuleStatusSource(Context context, SharedPrefsProvider prefs, ModuleDownloader downloader) {
        super(prefs);
        this.context = context;
        this.downloader = downloader;
    }
}
