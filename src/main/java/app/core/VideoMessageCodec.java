package app.core;

public final class VideoMessageCodec extends MessageCodec {
   @Override
   public final void readFields(DataReader reader, ComponentNode node) {
      VideoMessage message = (VideoMessage)node;
      super.readFields(reader, message);
      message.width = reader.readRawInt();
      message.height = reader.readRawInt();
      message.position = reader.readRawInt();
      message.videoUrl = reader.readString();
      message.thumbnailUrl = reader.readString();
      message.videoId = reader.readRawLong();
      message.previewUrl = reader.readString();
      message.channelName = reader.readString();
      message.mimeType = reader.readString();
      // The option bit mask is only present when the message advertises it.
      int options;
      if(message.channelName.contains("HAS_VIDEO_OPTIONS")) {
         options = reader.readVarLength();
      } else {
         options = 0;
      }

      // Each option bit gates one field. Absent fields default to autoPlay true, muted and loop
      // false, shorts 0 and duration -1. Bit 16 carries no data and only sets videoEnabled.
      boolean flagSet = true;
      boolean value;
      if((options & 1) != 0) {
         value = reader.readBool();
      } else {
         value = true;
      }

      message.autoPlay = value;
      if((options & 2) != 0) {
         value = reader.readBool();
      } else {
         value = false;
      }

      message.muted = value;
      if((options & 4) != 0) {
         value = reader.readBool();
      } else {
         value = false;
      }

      message.loop = value;
      if((options & 8) != 0) {
         message.action = reader.readRawShort();
      } else {
         message.action = 0;
      }

      long longValue;
      if((options & 32) != 0) {
         longValue = reader.readRawLong();
      } else {
         longValue = -1L;
      }

      message.duration = longValue;
      if((options & 16) == 0) {
         flagSet = false;
      }

      message.videoEnabled = flagSet;
      if((options & 64) != 0) {
         message.secondaryAction = reader.readRawShort();
      } else {
         message.secondaryAction = 0;
      }

      // Without bit 128, thumbnail keeps whatever value it already had.
      if((options & 128) != 0) {
         ImageComponent nested = new ImageComponent();
         nested.getCodec().readFields(reader, nested);
         message.thumbnail = nested;
      }
   }
}
