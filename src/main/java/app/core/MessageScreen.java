package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

/**
 * A screen the client builds itself to show one of its own messages, such as the start screen;
 * errorCode says which (ErrorCodeMapper's codes).
 */
public final class MessageScreen extends MScreen {
    public int errorCode;

    public MessageScreen(int width, int height, WindowManager windowManager, int screenId) {
        super(width, height, windowManager, screenId);
    }
}
