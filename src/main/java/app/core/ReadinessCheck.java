/*
 * Single-method check reporting whether something is ready.
 */
package app.core;

public interface ReadinessCheck {
    boolean isReady();
}
