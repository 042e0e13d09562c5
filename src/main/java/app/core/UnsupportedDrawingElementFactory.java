package app.core;

/**
 * Reads a drawing element: the base fields, then the stroke and the two drawing action ids.
 */
public final class UnsupportedDrawingElementFactory extends MessageCodec {
    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        StrokeElement element = (StrokeElement) node;
        super.readFields(reader, element);
        element.strokeWidth = reader.readRawInt();
        element.strokeColor = reader.readString();
        element.strokeType = reader.readString();
        element.drawingStartedActionId = reader.readRawShort();
        element.drawingStoppedActionId = reader.readRawShort();
    }
}
