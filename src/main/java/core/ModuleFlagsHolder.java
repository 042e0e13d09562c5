package core;

/** The module flags handed to the experiment gate. */
public final class ModuleFlagsHolder {
    public static final ModuleFlagsHolder INSTANCE = new ModuleFlagsHolder();
}
