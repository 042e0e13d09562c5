package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Process-level helpers: the process name and the settings read once the app context exists.
 */
public final class KeyboardUtils {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static boolean isReady() {
        return context != null;
    }

    /**
     * The process name, read once: from the platform where it tells it, else from
     * /proc/self/cmdline.
     */
    public static String getProcessName(Context appContext) {
        if (!ProcessNameCache.processNameLoaded) {
            String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : ProcessNameReader.readProcessName();
            ProcessNameCache.processName = name;
            ProcessNameCache.processNameLoaded = true;
        }
        return ProcessNameCache.processName;
    }

    /** Lifting the heap growth limit helps where the large heap is bigger than the normal one. */
    public static boolean isHeapExpansionEnabled() {
        ActivityManager manager = (ActivityManager) AppContextHolder.get().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getLargeMemoryClass() > manager.getMemoryClass();
    }

    /**
     * The locales of the enabled keyboards (input method subtypes), in the order the platform
     * lists them, without repeats. Null without a context or input method service.
     */
    public static java.util.List<String> getLocales() {
        Context appContext = AppContextHolder.get();
        android.view.inputmethod.InputMethodManager manager = appContext == null ? null : (android.view.inputmethod.InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return null;
        }
        java.util.List<String> locales = new java.util.ArrayList<>();
        for (android.view.inputmethod.InputMethodInfo method : manager.getEnabledInputMethodList()) {
            for (android.view.inputmethod.InputMethodSubtype subtype : manager.getEnabledInputMethodSubtypeList(method, true)) {
                String locale = subtype.getLocale();
                if (locale != null && !locale.isEmpty() && !locales.contains(locale)) {
                    locales.add(locale);
                }
            }
        }
        return locales;
    }

    /**
     * Whether this runs in the app's main process (the one named after the package).
     */
    public static boolean isSupported() {
        Context appContext = AppContextHolder.get();
        return appContext != null && appContext.getPackageName().equals(getProcessName(appContext));
    }

    /** Closes the soft keyboard that the view's window shows. */
    public static void hideKeyboard(Context context, android.view.View view) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
