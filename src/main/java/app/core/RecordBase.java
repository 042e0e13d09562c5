package app.core;

/**
 * The codec base of the component codecs that read their own fields after the base node's
 * (RecordStateReader, LayerDecoder).
 */
public class RecordBase extends MessageCodec {
}
