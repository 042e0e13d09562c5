/*
 * Process-wide cache of this process's name, filled once by the ModuleManager2 constructor; a null
 * name means the read failed.
 */
package app.core;

public final class ProcessNameCache {

    public static volatile String processName;
    public static volatile boolean processNameLoaded;
}
