package app.core;

/**
 * Messages about images that the client sends to the gateway.
 */
public final class MessageHelper {
    /**
     * The message code of an image part request. The gateway answers with image part messages
     * of code 158; the request is taken to use the same code.
     */
    public static final int REQUEST_IMAGE_PART = 158;

    /**
     * Asks for partCount parts of the image, from partNumber on (parts are 14000 bytes), with the
     * JPEG scans up to endScan (-1 for all): image id (long), part number and count (shorts),
     * end scan (byte).
     */
    public static void requestImagePart(ActiveSession session, long imageId, int partNumber, int partCount, int endScan) {
        Event2 message = MessageFactory.create(REQUEST_IMAGE_PART);
        message.putLong(imageId);
        message.putShort((short) partNumber);
        message.putShort((short) partCount);
        message.putByte((byte) endScan);
        session.send(message);
    }
}
