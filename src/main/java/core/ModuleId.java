package core;

/** The dynamic modules this client knows, by file name. */
public enum ModuleId {
    BROWSER("inappbrowser"),
    WATLS("watls");

    public final String moduleName;

    ModuleId(String moduleName) {
        this.moduleName = moduleName;
    }
}
