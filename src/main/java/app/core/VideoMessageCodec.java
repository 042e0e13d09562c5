package app.core;

public final class VideoMessageCodec extends MessageCodec {
   @Override
   public final void readFields(DataReader reader, ComponentNode node) {
      VideoMessageData message = (VideoMessage)node;
      super.readFields(reader, message);
      message.A00 = reader.readRawInt();
      message.A01 = reader.readRawInt();
      message.A02 = reader.readRawInt();
      message.A09 = reader.readString();
      message.A0A = reader.readString();
      message.A04 = reader.readRawLong();
      message.A08 = reader.readString();
      message.A06 = reader.readString();
      message.A07 = reader.readString();
      // The option bit mask is only present when the message advertises it.
      int options;
      if(message.A06.contains("HAS_VIDEO_OPTIONS")) {
         options = reader.readVarLength();
      } else {
         options = 0;
      }

      // Each option bit gates one field. Absent fields default to A0D true, A0F and A0G false,
      // shorts 0 and A03 -1. Bit 16 carries no data and only sets A0E.
      boolean flagSet = true;
      boolean value;
      if((options & 1) != 0) {
         value = reader.readBool();
      } else {
         value = true;
      }

      message.A0D = value;
      if((options & 2) != 0) {
         value = reader.readBool();
      } else {
         value = false;
      }

      message.A0F = value;
      if((options & 4) != 0) {
         value = reader.readBool();
      } else {
         value = false;
      }

      message.A0G = value;
      if((options & 8) != 0) {
         message.A0C = reader.readRawShort();
      } else {
         message.A0C = 0;
      }

      long longValue;
      if((options & 32) != 0) {
         longValue = reader.readRawLong();
      } else {
         longValue = -1L;
      }

      message.A03 = longValue;
      if((options & 16) == 0) {
         flagSet = false;
      }

      message.A0E = flagSet;
      if((options & 64) != 0) {
         message.A0B = reader.readRawShort();
      } else {
         message.A0B = 0;
      }

      // Without bit 128, A05 keeps whatever value it already had.
      if((options & 128) != 0) {
         NestedMessage nested = new NestedMessage();
         nested.getCodec().readFields(reader, nested);
         message.A05 = nested;
      }
   }
}
