/*
 * Install origins; the ModuleManager2 constructor picks its downloader by the ordinal of this
 * value.
 */
package app.core;

public enum InstallSource {
    NONE,
    GOOGLE_PLAY,
    FACEBOOK;
}
