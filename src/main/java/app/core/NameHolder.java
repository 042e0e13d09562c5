/*
 * Mutable holder for one name string, which is null until set.
 */
package app.core;

public final class NameHolder {

    public String name;

    public NameHolder() {
    }
}
