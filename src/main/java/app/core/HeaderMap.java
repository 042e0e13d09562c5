package app.core;

import java.util.Map;

/**
 * The client records sent to the edge ahead of the gateway's bytes, by record key; each is a
 * SignedRecord (header bytes and an optional signature).
 */
public final class HeaderMap {
    public final Map records;

    public HeaderMap(Map records) {
        this.records = records;
    }
}
