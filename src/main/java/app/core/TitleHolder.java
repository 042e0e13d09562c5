/*
 * Mutable holder for one title string, which is null until set.
 */
package app.core;

public final class TitleHolder {

    public String title;

    public TitleHolder() {
    }
}
