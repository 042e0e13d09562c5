package app.core;

import java.util.Map;

/**
 * The extra fields written into an error report.
 */
public final class LogExtras {
    public final Map fields;

    public LogExtras(Map fields) {
        this.fields = fields;
    }
}
