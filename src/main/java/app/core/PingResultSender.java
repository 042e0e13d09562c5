/*
 * Sends a ping outcome to the session as a message of type 222. The message holds a flag byte and
 * then a string: 1 with the response body, or 0 with an empty string.
 */
package app.core;

public final class PingResultSender implements PingCallback {
    public final MessengerSession sender;

    public PingResultSender(MessengerSession sender) {
        this.sender = sender;
    }

    @Override
    public final void onFailure(ImageInfo2 res) {
        Event2 out = MessageFactory.create(222);
        out.putByte((byte) 0);
        String string = "";
        out.putString(string);
        sender.send(out);
    }

    @Override
    public final void onSuccess(ImageInfo2 res) {
        String body = res.label;
        Event2 out = MessageFactory.create(222);
        out.putByte((byte) 1);
        out.putString(body);
        sender.send(out);
    }
}
