/*
 * Reads a value from a DataReader and writes a value to a ByteBufferWriter.
 */
package app.core;

public abstract interface ValueSerializer
{
  public abstract Object read(DataReader reader);

  public abstract void write(Object value, ByteBufferWriter buffer);
}
