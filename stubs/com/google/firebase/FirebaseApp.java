package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app (outside code no registry serves): its options, read from the
 * string resources google_app_id and gcm_defaultSenderId when the app has them.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Options options;

    FirebaseApp(Options options) {
        this.options = options;
    }

    public static synchronized FirebaseApp getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(new Options(string(context, "google_app_id"), string(context, "gcm_defaultSenderId")));
        }
        return instance;
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public Options getIid() {
        return options;
    }

    /** The app's Firebase ids. */
    public static final class Options {
        public final String appId;
        public final String gcmSenderId;

        Options(String appId, String gcmSenderId) {
            this.appId = appId;
            this.gcmSenderId = gcmSenderId;
        }
    }
}
