package app.core;

/**
 * Holds the light preferences a module component reads.
 */
public abstract class PrefsHolder {
    public final SharedPrefsProvider prefs;

    public PrefsHolder(SharedPrefsProvider prefs) {
        this.prefs = prefs;
    }
}
