/*
 * Reads a SpinnerActionView: the base MessageCodec fields first, then one raw int into
 * spinnerColor.
 */
package app.core;

public final class TaggedMessageCodec extends MessageCodec {
   @Override
   public final void readFields(DataReader reader, ComponentNode node) {
      // A node that is not a SpinnerActionView throws ClassCastException here.
      SpinnerViewProps message = (SpinnerActionView)node;
      super.readFields(reader, message);
      message.spinnerColor = reader.readRawInt();
   }
}
