package app.core;

/** The experiments a provider can stand for, each with its id. */
public enum Experiment {
    E2E,
    FIZZ,
    DUMMY,
    BROWSER,
    OKHTTP,
    BACKGROUND_LOCATION,
    MEDIA,
    BLOKS_RENDER;

    public final int id = ordinal();

    /** The experiment's module name: its constant's name in lower case. */
    public final String name = name().toLowerCase(java.util.Locale.US).replace("_", "");
}
