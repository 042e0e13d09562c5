package core;

/** Whether the process ran with foreground importance. */
public final class ForegroundProviderV2 implements CrashDataProvider {
    @Override
    public String getData() {
        return String.valueOf(ForegroundDetector.getInstance().isForeground());
    }
}
