package app.core;

/**
 * Reads a text element: the base fields, then size, weight, text, colours and alignment.
 */
public final class UnsupportedTextElementFactory extends MessageCodec {
    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        TextElement element = (TextElement) node;
        super.readFields(reader, element);
        element.textSize = reader.readRawShort();
        element.isBold = reader.readBool();
        element.text = reader.readNullableString();
        element.fgColor = reader.readRawInt();
        element.bgColor = reader.readRawInt();
        element.halign = reader.readRawByte();
        element.valign = reader.readRawByte();
    }
}
