package app.core;

/**
 * The configuration a push connection (BaseConnection) is made with.
 */
public final class MqttConfig {
}
