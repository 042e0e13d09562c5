package core;

import java.util.ArrayDeque;

/** The last message types the gateway received, newest last. */
public final class LastMessagesProvider implements CrashDataProvider {
    public static final ArrayDeque<Integer> lastMessages = new ArrayDeque<>();

    @Override
    public String getData() {
        synchronized (lastMessages) {
            return lastMessages.toString();
        }
    }
}
