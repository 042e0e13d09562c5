package app.core;

/**
 * Integer codes: how a file is opened (DEFAULT replaces, APPEND appends), and how hard memory is
 * trimmed (MODERATE, COMPLETE).
 */
public final class FileModes {
    public static final Integer DEFAULT = 0;
    public static final Integer APPEND = 1;
    public static final Integer MODERATE = 2;
    public static final Integer COMPLETE = 3;

    public static boolean isAppend(Integer mode) {
        return APPEND.equals(mode);
    }
}
