package core;

import android.content.Context;

/** Switches kept on the device in the config_file_flags preferences; absent ones are off. */
public final class ConfigFileFlags {
    public static boolean isEnabled(Context context, String name) {
        return context.getSharedPreferences("config_file_flags", Context.MODE_PRIVATE).getBoolean(name, false);
    }
}
