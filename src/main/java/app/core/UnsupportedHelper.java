/*
 * Decodes a web view node after its base fields, in the fixed order the writer emits them. Each
 * read moves the stream on, so the order and the types must match exactly.
 */
package app.core;

/**
 * Reads a web view component: the base fields, then the web-view fields in their declared order.
 */
public final class UnsupportedHelper extends MessageCodec {
    @Override
    public final void readFields(DataReader reader, ComponentNode node) {
        WebViewProps view = (WebViewProps) node;
        super.readFields(reader, view);
        view.allowPermissions = reader.readBool();
        view.loadingProgressKey = reader.readRawShort();
        view.linkHandling = reader.readRawByte();
        view.loggingId = reader.readNullableString();
        view.enabled = reader.readBool();
        view.encoding = reader.readNullableString();
        view.contentType = reader.readNullableString();
        view.scrollable = reader.readBool();
        view.useUrl = reader.readBool();
        // html and url are both read whatever useUrl says, and either may be null.
        view.html = reader.readNullableString();
        view.url = reader.readNullableString();
    }
}
