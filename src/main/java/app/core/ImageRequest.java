/*
 * Immutable holder for one image request: seven final fields, each set once by the constructor and
 * read directly, with no checks or defaults, so a null source, url or resultPair passes through
 * unchanged.
 */
package app.core;

public final class ImageRequest {

    public final short flags;
    public final long timestamp;
    public final DataReader source;
    public final byte type;
    public final short priority;
    public final String url;
    public final ResultPair resultPair;

    public ImageRequest(short flags, long timestamp, DataReader source, byte type, short priority, String url, ResultPair resultPair) {
        this.flags = flags;
        this.timestamp = timestamp;
        this.source = source;
        this.type = type;
        this.priority = priority;
        this.url = url;
        this.resultPair = resultPair;
    }

}
