package app.core;

/**
 * The codec of DualRangeState: it reads the base component fields. The range's start and end are
 * given to the state when it is built, so the codec reads nothing more.
 */
public final class DualRangeHelper extends MessageCodec {
}
