package app.core;

import java.util.Map;

/**
 * The client-side state values of one component, by key, with the component's class.
 */
public final class SavedComponentState {
    public final Class type;
    public final Map values;

    public SavedComponentState(Class type, Map values) {
        this.type = type;
        this.values = values;
    }
}
