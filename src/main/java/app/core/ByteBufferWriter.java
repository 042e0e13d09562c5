/*
 * A growable big-endian byte buffer that both writes (its put methods and DataOutput) and reads
 * (DataReader and DataInput) through one position and limit over one array. Writes first call
 * ensureCapacity, which may swap in a larger array, then store bytes and move the position. Reads
 * check limit minus position and throw IllegalStateException "underflow" when too few bytes
 * remain. The usual cycle is write, flip so the limit becomes the written length and the position
 * zero, then read. EmptyBuffer instances never grow and throw "overflow" when full, and
 * SlicedBuffer instances reject getArray, flip, getLimit and toArray.
 */
package app.core;

import static java.lang.System.arraycopy;

import java.io.DataOutput;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ByteBufferWriter
  implements DataReader, DataOutput
{
  public static final byte[] emptyBytes = new byte[0];
  /**
   * Shared instance over the zero-length array; as an EmptyBuffer it never grows, so any put of
   * one or more bytes on it throws overflow.
   */
  public static final ByteBufferWriter emptyBuffer;
  public static final Charset utf8Charset;
  /**
   * Backing array; ensureCapacity replaces it with a larger copy, so an array obtained earlier
   * from getArray no longer sees later writes.
   */
  public byte[] buffer;
  /**
   * End of the usable data; reads stop here, and growth resets it to the new array length.
   */
  public int limit;
  /**
   * Next index to read or write; setPosition keeps it within 0 to limit.
   */
  public int position;
  
  static {
	 
	  emptyBuffer= new EmptyBuffer(emptyBytes);
	  utf8Charset = Charset.forName("UTF-8");
	  
  }
  
  
  public ByteBufferWriter() {
      // Starts with 20 bytes; writes grow it on demand.
      this(new byte[20]);
  }

  public ByteBufferWriter(byte[] array) {
      this.position = 0;

      this.buffer = array;
      // The whole array is usable, so the limit equals its length.
      this.limit = getCapacity();
  }

  
  /**
   * Takes position and limit as given, with no range check.
   */
  public ByteBufferWriter(byte[] array, int position, int limit) {
      this.position = position;
      this.buffer = array;
      this.limit = limit;
  }

  
  /**
   * Reads also call this after consuming bytes. An ordinary buffer first grows so the new position
   * fits, which lets a writer reserve space. An EmptyBuffer only moves, and setPosition throws if
   * that passes the limit.
   */
  public void advance(int increment) {
	  if(this instanceof EmptyBuffer)
	   {
		   final ByteBufferWriter emptyBuffer = (EmptyBuffer) this;
		   emptyBuffer.setPosition(emptyBuffer.position + increment);
	   }else {
	   ensureCapacity(increment);
	   setPosition(this.position + increment);
	   }
  }
  
  
  
  /**
   * Makes room for capacity more bytes past the position. Growth picks the larger of the exact
   * need and 175 percent of the current length: with 20 bytes, position 18 and a request of 4, the
   * need is 22 and 20*175/100 is 35, so the new array holds 35. The old contents are copied whole
   * and the limit moves to the new length; when no growth is needed the limit is left as is.
   */
  public final void ensureCapacity(int capacity) {
	  capacity += this.position;
	  if(capacity <= getCapacity()) {
		  return;
	  }
	  capacity = Math.max(capacity, getCapacity() * 175 / 100);
	  byte[] tmp = this.buffer;
	  this.buffer = new byte[capacity];
	  arraycopy(tmp, 0, this.buffer, 0, tmp.length);
	  this.limit = getCapacity();
  }
  
 
  /**
   * Assembles four bytes from data[n] onward, high byte first, without touching any buffer state;
   * bytes 00 01 02 03 give 0x00010203.
   */
  public static int readMedium(final byte[] data, int n) {
      return ((data[n++] & 0xFF) << 8 | (data[n++] & 0xFF)) << 16 | ((data[n++] & 0xFF) << 8 | (data[n] & 0xFF)) & 0xFFFF;
  }
  
  /**
   * Decodes n bytes as UTF-8 from the reader's current position and consumes them; an n of zero
   * returns an empty string without reading.
   */
  public static String readUtf8String(final DataReader dataReader, final int n) {
      if (n == 0) {
          return "";
      }
      try {
          // A ByteBufferWriter is decoded straight from its array and then advanced past the n
          // bytes; other readers are first read into a temporary array.
          if (dataReader instanceof ByteBufferWriter) {
              final ByteBufferWriter byteBuffer = (ByteBufferWriter) dataReader;
              final String s = new String(byteBuffer.buffer, byteBuffer.position, n, ByteBufferWriter.utf8Charset.name());
              byteBuffer.advance(n);
              return s;
          }
          final byte[] array = new byte[n];
          dataReader.readBytes(array);
          return new String(array, 0, n, ByteBufferWriter.utf8Charset.name());
      }
      catch (UnsupportedEncodingException ex) {
          // Every Java platform must support UTF-8, so this catch is not expected to run.
          throw new RuntimeException("This should never happen.", ex);
      }
  }
  
  /**
   * Resets for reuse without zeroing any bytes: a plain buffer goes back to position 0 and a limit
   * of the full array length, while a slice returns to its offset with a limit of offset plus
   * length.
   */
  public void clear() {
	  
	  if(this instanceof SlicedBuffer )
	  {
		  final SlicedBuffer slicedBuffer = (SlicedBuffer) this;
		  slicedBuffer.position = slicedBuffer.offset;
		  slicedBuffer.limit = slicedBuffer.position + slicedBuffer.length;
		  return;
	  }
	  this.position = 0;
	  this.limit = getCapacity();
  }
  
  public void putByte(byte b) {
	   // An EmptyBuffer writes in place only while space remains and never grows.
	   if(this instanceof EmptyBuffer)
	   {
		   
		   final ByteBufferWriter emptyBuffer = (EmptyBuffer) this;
		   if(emptyBuffer.limit - emptyBuffer.position >= 1  )
		   {
			   byte[] tmp = emptyBuffer.buffer;
			   int old_position = emptyBuffer.position ++;
			   tmp[old_position] = b;
			   return;
			   
		   }else {
			   throw new IllegalStateException("overflow");
		   }
		   
	   }
	  // The limit check still matters after ensureCapacity: a lowered limit (after flip or the
	  // three-argument constructor) is left untouched when the array is already big enough, so
	  // this can throw overflow.
	  ensureCapacity(1);
	  if(this.limit - this.position >= 1) {
		  this.buffer[this.position++] = b;
	  }else
	  {
		  throw new IllegalStateException("overflow");
	  }
  }
  
  /**
   * Accepts 0 to 255; for example, 200 is stored as the byte -56. Anything else throws
   * IllegalArgumentException.
   */
  public final void writeUnsignedByte(int b) {
	  
	  if(b < 0 || b > 255) 
	  {
		  throw new IllegalArgumentException("Out of range: " + b);
	  }
	  putByte((byte) b);
  }
  
  /**
   * Writes i big-endian, high byte first: 0x01020304 becomes 01 02 03 04.
   */
  public void putInt(int i) {
	   if(this instanceof EmptyBuffer)
	   {
		   final ByteBufferWriter emptyBuffer = (EmptyBuffer) this;
		   if(emptyBuffer.limit - emptyBuffer.position >= 4 ) 
		   {
			  byte[] tmp = emptyBuffer.buffer;
			  
			  int pos = emptyBuffer.position++;
			  tmp[pos] = (byte) (i >> 24);
			  
			  pos = emptyBuffer.position++;
			  tmp[pos] = (byte) (i >> 16);
			  
			  pos = emptyBuffer.position++;
			  tmp[pos] = (byte) (i >> 8);
			  
			  pos = emptyBuffer.position++;
			  tmp[pos] =(byte) i;
			  return;
			  
		   }else 
		   {
			   throw new IllegalStateException("overflow"); 
		   }
	   }
	  ensureCapacity(4);
	  if(this.limit - this.position >= 4) {
		  this.buffer[this.position++] = (byte) (i >> 24);
		  this.buffer[this.position++] = (byte) (i >> 16);
		  this.buffer[this.position++] = (byte) (i >> 8);
		  this.buffer[this.position++] = (byte) i;
		  
	  }else
	  {
		  throw new IllegalStateException("overflow");
	  }
  }
  
  /**
   * Splits l into its high and low 32-bit halves and writes each big-endian, so the eight bytes
   * run from the most significant down.
   */
  public void putLong(long l) {
	   if(this instanceof EmptyBuffer)
	   {
		   
		   final ByteBufferWriter emptyBuffer = (EmptyBuffer) this; 
		   if(emptyBuffer.limit - emptyBuffer.position >= 8)
		   {
			  
			   int high = (int) (l >> 32);
			   int low = (int) l;
			   byte[] tmp = emptyBuffer.buffer;
			   
			   int pos = emptyBuffer.position++;
			   tmp[pos] = (byte) (high >> 24);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] = (byte) (high >> 16);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] = (byte) (high >> 8);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] = (byte) high;
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] = (byte) (low >> 24);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] = (byte) (low >> 16);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] =  (byte) (low >> 8);
			   
			   pos = emptyBuffer.position++;
			   tmp[pos] =  (byte) low;
			   return;
			   
		   }else 
		   {
			   throw new IllegalStateException("overflow");
		   }
	   }
	  ensureCapacity(8);

	  if(this.limit - this.position >= 8) {
		  
		  int high = (int) (l >> 32);
		  int low = (int) l;
		  buffer[this.position++] = (byte) (high >> 24);
		  buffer[this.position++] = (byte) (high >> 16);
		  buffer[this.position++] = (byte) (high >> 8);
		  buffer[this.position++] = (byte) high;
		  buffer[this.position++] = (byte) (low >> 24);
		  buffer[this.position++] = (byte) (low >> 16);
		  buffer[this.position++] = (byte) (low >> 8);
		  buffer[this.position++] = (byte) low;
	  }else
	  {
		  throw new IllegalStateException("overflow");
	  }
  }
  
  
  /**
   * Copies up to n bytes from dataReader and consumes them there; n is clamped to what the reader
   * has left, so asking for 10 when 3 remain copies 3.
   */
  public final void putFromReader(final DataReader dataReader, int n) {
      n = Math.min(n, dataReader.remaining());
      if (dataReader instanceof ByteBufferWriter) {
          final ByteBufferWriter byteBuffer = (ByteBufferWriter) dataReader;
          putBytesRange(byteBuffer.buffer, byteBuffer.position, n);
          byteBuffer.advance(n);
          return;
      }
      final byte[] array = new byte[n];
      dataReader.readBytes(array);
      putBytes(array);
  }
  
  /**
   * Writes a varint prefix one larger than the UTF-8 byte count, which reserves 0 for null: null
   * writes 0, an empty string writes 1, and "hi" writes 3 followed by its two bytes.
   * readNullableString reverses this.
   */
  public final void putNullableString(final String s) {
      if (s == null) {
    	 
          VarInt32Codec.writeVarint32(0, this);
          return;
      }
      if (!s.isEmpty()) {
          try {
              final byte[] bytes = s.getBytes(ByteBufferWriter.utf8Charset.name());
              VarInt32Codec.writeVarint32(bytes.length + 1, this);
              putBytes(bytes);
              return;
          }
          catch (UnsupportedEncodingException ex) {
              throw new RuntimeException("This should never happen.", ex);
          }
      }
      VarInt32Codec.writeVarint32(1, this);
  }
  
  /**
   * Accepts 0 to 65535 and stores it as a two-byte short, so 65535 goes out as FF FF.
   */
  public final void writeUnsignedShort(int s) {
	  
	  if(s < 0 || s > 65535) {
		  throw new IllegalArgumentException("Out of range: " + s);
	  }
	  
	  putShort((short) s);
  }
  
  /**
   * Writes an unsigned two-byte UTF-8 byte count, then the bytes. Null and empty both write 0, so
   * readString returns an empty string for either. A string over 65535 UTF-8 bytes throws
   * IllegalArgumentException before anything is written.
   */
  public final void putString(final String s) {
      if (s == null || s.isEmpty()) {
          putShort((short)0);
          return;
      }
      
      try {
          final byte[] bytes = s.getBytes(ByteBufferWriter.utf8Charset.name());
          writeUnsignedShort(bytes.length);
          putBytes(bytes);
      }
      catch (UnsupportedEncodingException ex) {
          throw new RuntimeException("This should never happen.", ex);
      }
  }
  
  public void putShort(short s) {
	  if(this instanceof EmptyBuffer)
	  {
		   final ByteBufferWriter emptyBuffer = (EmptyBuffer) this;
		   
		   if(emptyBuffer.limit - emptyBuffer.position >= 2)
		   {
			   int pos = emptyBuffer.position++;
			   emptyBuffer.buffer[pos] = (byte) (s >> 8);
			   
			   pos = emptyBuffer.position++;
			   emptyBuffer.buffer[pos] = (byte) s;
			   return;
		   }else
		   {
			   throw new IllegalStateException("overflow");
		   }
		  
	  }
	  ensureCapacity(2);
	  
	  if(this.limit - this.position >= 2) 
	  {
		  this.buffer[this.position++] = (byte) (s >> 8);
		  this.buffer[this.position++] = (byte) s;
	  }else
	  {
		  throw new IllegalStateException("overflow");
	  }
  }
  
  public final void putBytes(final byte[] array) {
      putBytesRange(array, 0, array.length);
  }
  
  /**
   * Copies length bytes from array at offset into place at the position, then advances past them.
   */
  public void putBytesRange(final byte[] array, final int offset, final int length) {
	  if(this instanceof EmptyBuffer)
	  {
		  final ByteBufferWriter emptyBuffer = (EmptyBuffer) this;
		   if(emptyBuffer.limit - emptyBuffer.position >= length)
		   {
			   arraycopy(array, offset, emptyBuffer.buffer, emptyBuffer.position, length);
			   emptyBuffer.advance(length);
			   return;
		   }else
		   {
			   throw new IllegalStateException("overflow");
		   }
	  }

	  ensureCapacity(length);
	  if(this.limit - this.position >= length) 
	  {
		  arraycopy(array, offset, this.buffer, this.position, length);
		  advance(length);
	  }else
	  {
		  throw new IllegalStateException("overflow");
	  }
  }
  
  /**
   * Returns the backing array itself, including any bytes past the limit.
   */
  public byte[] getArray() {
	  if(this instanceof SlicedBuffer) {
		  throw new RuntimeException("SlicedByteBuffer doesn't support this");
	  }
	  return this.buffer;
  }
  
  @Override
  public final int getCapacity() {
      return this.buffer.length;
  }
  
  @Override
  public final DataReader slice() {
      // The slice runs from the current position to the current limit of this buffer's array.
      return new SlicedBuffer(this.buffer, this.position, this.remaining() + this.position);
  }
  
  @Override
  public void flip() {
	  if(this instanceof SlicedBuffer) {
		  throw new RuntimeException("SlicedByteBuffer doesn't support this");
	  }
	  
      this.limit = this.position;
      this.position = 0;
  }
  
  @Override
  public final void readBytes(final byte[] array) {
      readBytesRange(array, 0, array.length);
  }
  
  @Override
  public final void readBytesRange(final byte[] array, final int offset, final int length) {
	  // The whole length is checked first, so a short read copies nothing.
	  if(this.limit - this.position < length)
	  {
		  throw new IllegalStateException("underflow");
	  }
	  arraycopy(this.buffer, this.position, array, offset, length);
	  advance(length);
  }
  
  @Override
  public final boolean readBool() {
	  
	  if(this.limit  - this.position < 1)
	  {
		  throw new IllegalStateException("underflow");
	  }
	 // Any nonzero byte reads as true.
	 return this.buffer[this.position++] != 0;
  }
  
  @Override
  public final byte[] readByteArray() {
      // Reads a varint count, then exactly that many bytes; too few remaining throws underflow.
      final byte[] array = new byte[VarInt32Codec.readVarint32(this)];
      readBytes(array);
      return array;
  }
  
  @Override
  public final byte readRawByte() {
	   if(this.limit - this.position < 1) 
	   {
		   throw new IllegalStateException("underflow");
	   }
	   
	  return this.buffer[this.position++];
  }
  
  @Override
  public final double readDoubleValue() {
      return Double.longBitsToDouble(readRawLong());
  }
  
  @Override
  public final float readFloatValue() {
      return Float.intBitsToFloat(readRawInt());
  }
  
  @Override
  public final int readRawInt() {
	  if(this.limit - this.position < 4) {
		  throw new IllegalStateException("underflow");
	  }
	  // The first byte needs no mask because shifting it by 24 drops its sign-extension bits; the
	  // others are masked to 0 to 255 before being combined.
	  return (this.buffer[this.position++] << 24 | ((this.buffer[this.position++] & 0xFF) << 16 | (this.buffer[this.position++] & 0xFF) << 8 | (this.buffer[this.position++] & 0xFF)));
  }
  
  @Override
  public final long readRawLong() {
	   if(this.limit - this.position < 8) 
	   {
		   throw new IllegalStateException("underflow");
		   
	   }
	  // The 8-byte check up front keeps either half from failing partway. The low half is masked
	  // so its sign does not fill the high 32 bits.
	  return (long)this.readRawInt() << 32 | (long)this.readRawInt() & 0xFFFFFFFFL;
  }
  
 
  @Override
  public final String readNullableString()
  {
      int n;
      // A length of 0 means null; otherwise the length minus one is the UTF-8 byte count.
      if ((n = this.readVarLength()) != 0) {
          return ByteBufferWriter.readUtf8String((DataReader)this, n - 1);
      }
      return null;
  }
  
  @Override
  public final short readRawShort() {
      if (this.limit - this.position < 2) {
          throw new IllegalStateException("underflow");
      }
      // The cast keeps the low 16 bits, so a high byte of 0x80 or more gives a negative value.
      return (short)(this.buffer[this.position++] << 8 | (this.buffer[this.position++] & 0xFF));
  }
  
  @Override
  public final int readVarInt() {
      return VarIntReader.readVarInt32(this);
  }
  
 
  
  @Override
  public final String readString() {
      // Pairs with putString: a two-byte unsigned length, then that many UTF-8 bytes.
      return readUtf8String((DataReader)this, this.readRawUnsignedShort());
  }
  
  @Override
  public final short readRawUnsignedByte() {
      if (this.limit - this.position < 1) {
          throw new IllegalStateException("underflow");
      }
      return (short)(this.buffer[this.position++] & 0xFF);
  }
  
 @Override
 public final int readRawUnsignedShort() {
      if (this.limit - this.position < 2) {
          throw new IllegalStateException("underflow");
      }
      // Masked to 0xFFFF so FF FF reads as 65535 rather than -1.
      return (this.buffer[this.position++] << 8 | (this.buffer[this.position++] & 0xFF)) & 0xFFFF;
  }
  
  
  @Override
  public final int readVarLength() {
      return VarInt32Codec.readVarint32(this);
  }
  
  @Override
  public int getLimit() {
	  if(this instanceof SlicedBuffer) {
		  throw new RuntimeException("SlicedByteBuffer doesn't support this");
	  }
	  return this.limit;
  }
  
  // Reads a big-endian int without moving the position
  @Override
  public final int readRawMedium() {
	  // Needs four bytes from the position; repeated calls return the same value until something
	  // moves the position.
	  if(this.limit - this.position < 4 ) {
		  throw new IllegalStateException("underflow");
	  }
	  
	  return (((this.buffer[this.position] << 24) 
			  | (this.buffer[this.position +1] & 0xFF) << 16)  
			  | (this.buffer[this.position + 2] & 0xFF) << 8) 
			  | (this.buffer[this.position + 3] & 0xFF);
	  
  }
 
  @Override
  public final int getPosition() {
      return this.position;
  }
  
  @Override
  public final void setPosition(int position) {
	  
	  // Anything outside 0 to limit throws IllegalArgumentException, so a move past the usable
	  // data fails here.
	  if(position < 0 || position > this.limit) {
		  throw new IllegalArgumentException("Illegal position");
	  }
	  this.position = position;
  }
  
  @Override
  public final int remaining() {
      return this.limit - this.position;
  }
  
  @Override
  public byte[] toArray() {
	  if(this instanceof SlicedBuffer) {
		  throw new RuntimeException("SlicedByteBuffer doesn't support this");
	  }
      // Copies the bytes from the position to the limit and leaves the position unmoved.
      final byte[] array = new byte[this.remaining()];
      arraycopy(this.buffer, this.position, array, 0, this.remaining());
      return array;
  }
  
  // DataInput
  @Override
  public final boolean readBoolean() {
      return this.readBool();
  }
  
  @Override
  public final byte readByte() {
      return this.readRawByte();
  }
  
  @Override
  public final char readChar() {
      return (char)this.readRawShort();
  }
  
  @Override
  public final double readDouble() {
      return this.readDoubleValue();
  }
  
  @Override
  public final float readFloat() {
      return this.readFloatValue();
  }
  
  @Override
  public final void readFully(final byte[] array) throws EOFException {
      this.readFully(array, 0, array.length);
  }
  
  @Override
  public final void readFully(final byte[] array, final int offset, final int length) throws EOFException {
      try {
          this.readBytesRange(array, offset, length);
      }
      catch (IllegalStateException ex) {
          // Turns the buffer's underflow into the EOFException that DataInput callers expect.
          throw new EOFException(ex.getMessage());
      }
  }
  
  @Override
  public final int readInt() {
      return this.readRawInt();
  }
  
  
  @Override
  public final String readLine() {
      throw new UnsupportedOperationException();
  }
  
  @Override
  public final long readLong() {
      return this.readRawLong();
  }
  
  @Override
  public final short readShort() {
      return this.readRawShort();
  }
  
  
  @Override
  public final String readUTF() {
      throw new UnsupportedOperationException();
  }
  
  @Override
  public final int readUnsignedByte() {
      return this.readRawUnsignedByte();
  }
  
  @Override
  public final int readUnsignedShort() {
      return this.readRawUnsignedShort();
  }
  
  @Override
  public final int skipBytes(final int n) {
      // Skips at most the bytes that remain and returns the number actually skipped.
      final int skipped = Math.max(0, Math.min(n, this.remaining()));
      // A negative n is clamped to 0, so the position never moves backward.
      this.setPosition(this.position + skipped);
      return skipped;
  }
  
  // DataOutput
  @Override
  public final void write(final int n) {
      // Only the low 8 bits are kept, so 256 writes 0.
      this.putByte((byte)(n & 0xFF));
  }
  
  @Override
  public final void write(final byte[] array) {
      this.putBytes(array);
  }
  
  @Override
  public final void write(final byte[] array, final int offset, final int length) {
      this.putBytesRange(array, offset, length);
  }
  
  @Override
  public final void writeBoolean(final boolean b) {
      this.putByte(b ? ((byte)1) : 0);
  }
  
  @Override
  public final void writeByte(final int n) {
      this.putByte((byte)(n & 0xFF));
  }
  
  @Override
  public final void writeBytes(final String s) {
      throw new UnsupportedOperationException();
  }
  
  @Override
  public final void writeChar(final int n) {
      // Keeps the low 16 bits of n, high byte first.
      this.putShort((short)n);
  }
  
  @Override
  public final void writeChars(final String s) {
      throw new UnsupportedOperationException();
  }
  
  @Override
  public final void writeDouble(final double n) {
      this.putLong(Double.doubleToLongBits(n));
  }
  
  @Override
  public final void writeFloat(final float n) {
      this.putInt(Float.floatToIntBits(n));
  }
  
  @Override
  public final void writeInt(final int i) {
      this.putInt(i);
  }
  
  @Override
  public final void writeLong(final long l) {
      this.putLong(l);
  }
  
  @Override
  public final void writeShort(final int n) {
      this.putShort((short)n);
  }
  
  @Override
  public final void writeUTF(final String s) {
      throw new UnsupportedOperationException();
  }
  
  
}
