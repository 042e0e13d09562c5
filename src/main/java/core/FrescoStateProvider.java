package core;

/** Whether the native image library failed to load; this build ships none, so it never tried. */
public final class FrescoStateProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return "false";
    }
}
