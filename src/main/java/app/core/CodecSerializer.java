/*
 * Writes a codec as a single unsigned byte holding its getSizeHint() code, and reads it back by
 * looking that byte up in CodecRegistry.codecsByType. Only codes registered there can be read
 * back.
 */
package app.core;

import java.util.Map;

public final class CodecSerializer implements ValueSerializer {
   public static final CodecSerializer INSTANCE = new CodecSerializer();

   public static final ArraySerializer readCodec(DataReader reader) {
      short code = reader.readRawUnsignedByte();
      Map codecs = CodecRegistry.codecsByType;
      Integer key = Integer.valueOf(code);
      ArraySerializer codec = (ArraySerializer)codecs.get(key);
      // A byte with no registered codec throws IllegalArgumentException naming the code.
      if(codec == null) {
         throw new IllegalArgumentException("Cannot find codec for code = " + code);
      } else {
         return codec;
      }
   }

   @Override
   public final Object read(DataReader reader) {
      return readCodec(reader);
   }

   @Override
   public final void write(Object value, ByteBufferWriter writer) {
      int typeCode = ((ArraySerializer)value).getSizeHint();
      writer.writeUnsignedByte(typeCode);
   }
}
