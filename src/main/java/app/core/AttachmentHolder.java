/*
 * Holds a reference to an attachment list, set once at construction.
 */
package app.core;

public final class AttachmentHolder {

    public final AttachmentList attachments;

    public AttachmentHolder(AttachmentList attachments) {
        this.attachments = attachments;
    }

}
