package app.core;

/**
 * An Event2 whose header also carries an extra int, a timestamp, an id and a 2-byte code.
 */
public class ExtendedEvent2 extends Event2 {
    public int extra;
    public long timestamp;
    public long id;
    public int code;

    public ExtendedEvent2(int payloadLength, int capacity) {
        super(payloadLength, capacity);
    }

    public ExtendedEvent2(ExtendedEvent2 source) {
        super(source);
        this.extra = source.extra;
        this.timestamp = source.timestamp;
        this.id = source.id;
        this.code = source.code;
    }
}
