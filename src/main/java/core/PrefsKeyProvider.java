package core;

/**
 * Names the preferences key a setting is stored under.
 */
public final class PrefsKeyProvider {
    public String keyFor(String name) {
        return name;
    }
}
