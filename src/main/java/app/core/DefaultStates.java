package app.core;

/**
 * The component factory that the screen readers use: makes the node for a wire type byte and reads
 * a whole node (type byte, then the node's fields through its own codec).
 */
public final class DefaultStates {
    public static final DefaultStates INSTANCE = new DefaultStates();
    /** The same factory, under the names the codecs are built with. */
    public static final DefaultStates DEFAULT = INSTANCE;
    public static final DefaultStates DEFAULT_STATE = INSTANCE;
    public static final DefaultStates SHORT_STATE = INSTANCE;
    /** Reads whole screens (readFields) and screen updates (readDelta) with this factory. */
    public final ScreenReader stateStore = new ScreenReader(this);

    private DefaultStates() {
    }

    /**
     * A new, empty node for a wire type byte. Screens are not made here: they come whole in a screen
     * message. A type this client does not know gets an UnsupportedScreenPart.
     */
    public static ComponentNode newNode(byte type) {
        switch (type) {
            case 1: return new ScrollContainer();
            case 2: return new BaseComponent();
            case 3: return new DateState();
            case 4: return new InputBoxState();
            case 5: return new ImageComponent();
            case 6: return new WebViewProps();
            case 7: return new TransactionComponent();
            case 8: return new ResultComponent();
            case 9: return new DualRangeState();
            case 10: return new TextElement();
            case 11: return new StrokeElement();
            case 12: return new ProgressAnimationState();
            case 13: return new SingleValueComponent();
            case 14: return new SliderComponent();
            case 15: return new BloksPrimitive();
            case 16: return new BloksShadowNodeState();
            case 17: return new LeafItem();
            case 18: return new RequestContext2();
            case 19: return new MediaPickerConfigBase();
            case 20: return new VideoMessage();
            default: return new UnsupportedScreenPart();
        }
    }

    /**
     * Reads one node: its type byte, then its fields in full through the node's codec.
     */
    public static ComponentNode readNode(DataReader reader) {
        ComponentNode node = newNode(reader.readRawByte());
        node.getCodec().readFields(reader, node);
        return node;
    }
}
