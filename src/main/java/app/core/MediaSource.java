package app.core;

/**
 * Where a gallery item was picked, with the code it is stored under when the item is serialized.
 */
public enum MediaSource {
    UNKNOWN(0),
    NT_PICKER(1);

    public final int code;

    MediaSource(int code) {
        this.code = code;
    }

    /** The source stored under this code; codes no source has read as UNKNOWN. */
    public static MediaSource fromCode(int code) {
        for (MediaSource source : values()) {
            if (source.code == code) {
                return source;
            }
        }
        return UNKNOWN;
    }
}
