/*
 * Holds one mutable string value shared globally through a static field.
 */
package app.core;

public final class SharedStrings {

    public static String value;

}
