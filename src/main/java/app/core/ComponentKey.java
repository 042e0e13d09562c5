package app.core;

/**
 * Reads a transaction component: the base fields, the timeout, the standard component and the
 * optional mode components. Each component is preceded by a presence flag; each optional entry
 * gives its state value and enabled flag first.
 */
public final class ComponentKey extends MessageCodec {
    public final DefaultStates factory;

    public ComponentKey(DefaultStates factory) {
        this.factory = factory;
    }

    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        TransactionComponent transaction = (TransactionComponent) node;
        super.readFields(reader, transaction);
        transaction.timeout = reader.readRawInt();
        transaction.setStandardComponent(reader.readBool() ? DefaultStates.readNode(reader) : null);
        transaction.optionalModeMap = new IntKeyedMap(16);
        int count = reader.readRawUnsignedByte();
        for (int i = 0; i < count; i++) {
            byte state = reader.readRawByte();
            boolean enabled = reader.readBool();
            ComponentNode payload = reader.readBool() ? DefaultStates.readNode(reader) : null;
            transaction.addOptionalComponent(state, enabled, payload);
        }
    }
}
