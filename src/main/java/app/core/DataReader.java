/*
 * The reading side of a position-and-limit byte buffer: big-endian fixed-size reads, varint and
 * length-prefixed strings, and the position, limit and slicing controls that ByteBufferWriter
 * implements over a single array.
 */
package app.core;

import java.io.DataInput;

public interface DataReader extends DataInput, ByteReader
{
    int getCapacity();
    
    DataReader slice();
    
    void flip();
    
    void readBytes(final byte[] p0);
    
    void readBytesRange(final byte[] p0, final int p1, final int p2);
    
    boolean readBool();
    
    byte[] readByteArray();
    
    @Override
    byte readRawByte();

    @Override
    short readShort();

    @Override
    int readUnsignedShort();
    
    double readDoubleValue();
    
    float readFloatValue();
    
    int readRawInt();
    
    long readRawLong();
    
    String readNullableString();
    
    /**
     * Reads four bytes at the position; ByteBufferWriter's version leaves the position where it
     * was.
     */
    int readRawMedium();
    
    short readRawShort();
    
    int readVarInt();
    
    String readString();
    
    short readRawUnsignedByte();
    
    int readRawUnsignedShort();
    
    int readVarLength();
    
    byte[] toArray();
    
    int getLimit();
    
    int getPosition();
    
    void setPosition(final int p0);
    
    int remaining();
}
