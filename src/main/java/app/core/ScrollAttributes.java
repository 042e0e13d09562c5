package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that describe the list being scrolled; a scroll perf event carries them as JSON.
 */
public final class ScrollAttributes {
    public final Map values = new HashMap();
}
