package app.core;

/**
 * The current process: its name (null when it cannot be read).
 */
public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();
    public static final ProcessInfo instance = INSTANCE;
    public final String processName;

    private ProcessInfo() {
        String name;
        try {
            name = KeyboardUtils.getProcessName(null);
        } catch (RuntimeException e) {
            name = null;
        }
        processName = name;
    }

    public static ProcessInfo getInstance() {
        return INSTANCE;
    }
}
