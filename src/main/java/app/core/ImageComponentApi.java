/*
 * Image component type that adds nothing beyond TextSettings.
 */
package app.core;

public interface ImageComponentApi extends TextSettings {
}
