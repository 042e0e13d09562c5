package app.core;

import java.util.List;

public interface EventSink {

    void onEventWithCallback(FramedBuffer event, Callback callback);

    void onEvents(List events, Callback callback);

    void onEvent(FramedBuffer event);
}
