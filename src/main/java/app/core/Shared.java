/*
 * One NotificationOptions object shared by callers, who reset it before use.
 */
package app.core;

public final class Shared {
    public static final NotificationOptions instance = new NotificationOptions();
}
