package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The filters sent with contact suggestion requests; the screen code that shows a contact field
 * sets them (none until then).
 */
public final class FilterOptions {
    public static volatile List filters = Collections.EMPTY_LIST;

    private FilterOptions() {
    }
}
