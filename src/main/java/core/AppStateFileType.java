package core;

/** The kinds of app-state files, by their name suffix. */
public enum AppStateFileType {
    DEFAULT(".state");

    private final String fileSuffix;

    AppStateFileType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public static String suffix(AppStateFileType type) {
        return type.fileSuffix;
    }
}
