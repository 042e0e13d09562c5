/*
 * Client capability names; declaration order fixes each constant's ordinal.
 */
package app.core;

public enum ClientFeature {
    UNUSED,
    VOIP,
    BACKGROUND_LOCATION,
    VOIP_WEB,
    MQTT_AGGRESSIVELY_NOTIFY,
    VIDEO,
    ONE_ON_ONE_OVER_MULTIWAY,
    SHARED_SECRET,
    USER_AND_DEVICE_AUTH
}
