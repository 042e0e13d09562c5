package app.core;

import com.moblica.common.xmob.ui.WindowManager;

/**
 * Takes the screen commands that no component runs on the client and hands them to the gateway:
 * the command code is the code of the outgoing message and the command's payload is its body.
 */
public final class CommandRouter {
    public final WindowManager windowManager;

    public CommandRouter(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /**
     * Sends the rest of payload as a message with code cmdCode through the window manager's
     * session; true once the message is handed to the session.
     */
    public boolean route(int cmdCode, DataReader payload) {
        Event2 message = MessageFactory.create(cmdCode);
        message.putFromReader(payload, payload.remaining());
        windowManager.session.send(message);
        return true;
    }
}
