/*
 * ByteReader is a one-method interface for reading a single raw byte; DataReader extends it.
 */
package app.core;

public interface ByteReader
{
    byte readRawByte();
}
