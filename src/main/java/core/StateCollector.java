package core;

import java.util.Map;

/** Adds its part of the device state to the app-state log. */
public interface StateCollector {
    void collect(Map<String, String> state);
}
