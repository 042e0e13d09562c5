/*
 * Parses the header of an incoming framed message. It reads a varint payload length, then a 32-bit
 * word that is split into stream and type ids.
 */
package app.core;

public final class SizedPacked extends ByteBufferWriter implements IncomingMessage {
    private final int streamId;
    private final int typeId;
    private final int length;

    public SizedPacked(byte[] buf, int len) {
        super(buf, 0, len);
        // The length varint comes first in the buffer, so it must be read before the header word.
        this.length = VarInt32Codec.readVarint32(this);
        
        // Low 16 bits hold the stream id, high 16 bits the type id.
        int raw = readRawInt();
        this.streamId = (raw & 0xFFFF);
        // Masking after the shift drops the sign bits, so a raw value of 0x80050003 gives type
        // 0x8005 and stream 3.
        this.typeId = ((raw >> 16) & 0xFFFF);
    }

    @Override
    public final int getTypeId() {
        return typeId;
    }

    @Override
    public final int getStreamId() {
        return streamId;
    }

    @Override
    public final int getPayloadLength() {
        return length;
    }
}
