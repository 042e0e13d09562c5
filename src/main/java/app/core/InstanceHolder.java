/*
 * Static slot holding a single Token reference, null until assigned.
 */
package app.core;

public final class InstanceHolder {
    public static Token instance;
}
