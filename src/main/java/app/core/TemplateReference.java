package app.core;

/**
 * Reads a screen part that shows a template: the container with its children, then the id of the
 * template. The loaded version is client state and is not sent.
 */
public final class TemplateReference extends ScreenReaderBase {
    public TemplateReference(DefaultStates factory) {
        super(factory);
    }

    @Override
    public final void readByTag(DataReader reader, byte tag, ComponentNode node) {
        ScreenPartTemplate part = (ScreenPartTemplate) node;
        super.readByTag(reader, tag, part);
        part.screenPartTemplateId = reader.readRawShort();
    }

    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        ScreenPartTemplate part = (ScreenPartTemplate) node;
        super.readFields(reader, part);
        part.screenPartTemplateId = reader.readRawShort();
    }
}
