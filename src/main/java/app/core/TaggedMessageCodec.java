package app.core;

public final class TaggedMessageCodec extends MessageCodec {
   @Override
   public final void readFields(DataReader reader, ComponentNode node) {
      // Base fields are read first, then a single raw int.
      TaggedMessageBase message = (TaggedMessage)node;
      super.readFields(reader, message);
      message.A00 = reader.readRawInt();
   }
}
