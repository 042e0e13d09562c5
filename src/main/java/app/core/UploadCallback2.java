/*
 * Follows one publish request through its upload lifecycle and relays each stage to the registered
 * listeners. onStart records the request timestamp in the session state and marks its message id
 * pending; the success, failure and error paths remove that id and log analytics. For each
 * listener, the stage's event id from its RenderConfig is encoded and sent to the listener's
 * session when it is nonzero; progress can instead send a request carrying the percentage.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadCallback2 implements ResultListener2 {
    /**
     * Session whose state receives the request timestamp in onStart.
     */
    private final ActiveSession connection;
    public final MessageTracker tracker;
    public final AnalyticsLogger2 logger;
    public final PublishRequest request;
    /**
     * Holds the request's own listener if it has one; every callback walks the whole list in
     * order.
     */
    public List listeners;

    public UploadCallback2(ActiveSession connection, MessageTracker tracker, AnalyticsLogger2 logger, PublishRequest request) {
        this.connection = connection;
        this.tracker = tracker;
        this.logger = logger;
        this.request = request;
        this.listeners = new ArrayList();
        RequestListenerEntry listener = request.listener;
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    /**
     * Error path reached through onError: it releases the message in the tracker, drops it from
     * the pending ids, logs through logRequest with the error message, then sends each listener's
     * failEvent.
     */
    public final void fail(Exception error) {
        MessageTracker.release(this.tracker, this.request.messageId);
        this.tracker.pendingIds.remove(this.request.messageId);
        AnalyticsLogger2 analytics = this.logger;
        PublishRequest publish = this.request;
        analytics.logRequest(publish.topic, publish.userId, publish.clientId, error.getMessage());
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RequestListenerEntry entry = (RequestListenerEntry)iterator.next();
            RenderConfig config = entry.config;
            short event = config.failEvent;
            // An event id of 0 means the listener has nothing for this stage, so it is skipped.
            if(event != 0) {
                entry.session.send(PayloadEncoder.encode(config.screen, event));
            }
        }

    }

    @Override
    public final void onFailure(Object result) {
        Exception error = (Exception)result;
        // Does the same tracker cleanup as fail, but logs a FAILURE event with the client id and,
        // when it is non-null, the error message, and it notifies listeners with failureEvent
        // rather than failEvent.
        MessageTracker.release(this.tracker, this.request.messageId);
        this.tracker.pendingIds.remove(this.request.messageId);
        AnalyticsLogger2 analytics = this.logger;
        PublishRequest publish = this.request;
        String topic = publish.topic;
        Integer userId = publish.userId;
        Integer clientId = publish.clientId;
        String message = error.getMessage();
        Integer eventType = Constants.FAILURE;
        LogEvent event = AnalyticsLogger2.createEvent(eventType, topic, userId, true);
        event.put(EventKeys.nameOf(eventType), ValueFormatter.format(clientId));
        if (message != null) {
            event.put(EventKeys.nameOf(Constants.SUCCESS), message);
        }
        AnalyticsLogger2.addTopic(analytics, topic, event);
        EventDispatcher.dispatch(event, Constants.FLUSH_MODE);
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RequestListenerEntry entry = (RequestListenerEntry)iterator.next();
            RenderConfig config = entry.config;
            short failure = config.failureEvent;
            if(failure != 0) {
                entry.session.send(PayloadEncoder.encode(config.screen, failure));
            }
        }

    }

    @Override
    public final void onError(Object result) {
        // Goes through fail, so errors use failEvent and logRequest rather than the event built in
        // onFailure.
        this.fail((Exception)result);
    }

    @Override
    public final void onProgress(float progress) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RequestListenerEntry entry = (RequestListenerEntry)iterator.next();
            RenderConfig config = entry.config;
            short event = config.progressEvent;
            // A nonzero progressEvent takes precedence; the request fallback runs only when
            // progressEvent is 0 and count is set.
            if(event != 0) {
                entry.session.send(PayloadEncoder.encode(config.screen, event));
            } else if(entry.config.count != null) {
                ActiveSession session = entry.session.activeSession;
                Integer count = entry.config.count;
                IntArrayList argumentTypes = new IntArrayList(10);
                ArrayList arguments = new ArrayList();
                argumentTypes.add(4);
                // Truncates to a whole percent: progress 0.456 gives 45.6, which is cast to 45 and
                // sent as "45".
                String percent = Integer.toString((int)(progress * 100.0F));
                arguments.add(new MqttArgument(percent, false));
                argumentTypes.add(4);
                // The three arguments are the percent, then "100" and "false", each tagged with
                // type code 4.
                arguments.add(new MqttArgument("100", false));
                argumentTypes.add(4);
                arguments.add(new MqttArgument("false", false));
                // A fresh request id comes from the session's client for each listener on every
                // progress update.
                session.sendRequest(session.client.nextId(), count, 0, 0, arguments, argumentTypes, true, new DefaultOptions(), false, 0, -1, false);
            }
        }

    }

    @Override
    public final void onStart() {
        // Adds the message id that onSuccess, onFailure and onError later remove from the pending
        // ids.
        this.connection.getSessionState().timestamps.add(this.request.timestamp);
        this.tracker.pendingIds.add(this.request.messageId);
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RequestListenerEntry entry = (RequestListenerEntry)iterator.next();
            RenderConfig config = entry.config;
            short event = config.startEvent;
            if(event != 0) {
                entry.session.send(PayloadEncoder.encode(config.screen, event));
            }
        }

    }

    @Override
    public final void onSuccess(Object value) {
        ResultPair2 result = (ResultPair2)value;
        this.tracker.pendingIds.remove(this.request.messageId);
        AnalyticsLogger2 analytics = this.logger;
        PublishRequest publish = this.request;
        String topic = publish.topic;
        Integer userId = publish.userId;
        Integer clientId = publish.clientId;
        // Builds and dispatches a SUCCESS analytics event for the topic before any listener is
        // notified.
        LogEvent event = AnalyticsLogger2.createEvent(Constants.SUCCESS, topic, userId, true);
        event.put(EventKeys.nameOf(Constants.FAILURE), ValueFormatter.format(clientId));
        AnalyticsLogger2.addTopic(analytics, topic, event);
        EventDispatcher.dispatch(event, Constants.FLUSH_MODE);
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            RequestListenerEntry entry = (RequestListenerEntry) iterator.next();
            // A fresh object for each listener, so a parse-failure marker added below stays local
            // to this iteration.
            JSONObject response = new JSONObject();

            // The response is only checked for being parseable; the parsed object is not passed on.
            try {
                ResponseType type = result.second;
                // RAW responses are checked through the first payload's body, and an empty payload
                // map throws NoSuchElementException, which is not caught here; other responses are
                // checked through the response body, which must also hold a media_id string, or
                // getString throws JSONException.
                if (type == ResponseType.RAW) {
                    ResponsePayload payload = (ResponsePayload) result.first.payloads.values().iterator().next();
                    new JSONObject(payload.body);
                } else {
                    String body = result.first.response.body;
                    response = new JSONObject(body);
                    response.getString("media_id");
                }
            } catch (JSONException parseError) {
                try {
                    // A parse failure only marks the local object; the listener's success event is
                    // still sent below.
                    response.put("lite_error", "Failed to parse json success response");
                } catch(JSONException putError) {
                }
            }

            RenderConfig config = entry.config;
            short success = config.successEvent;
            if (success != 0) {
                entry.session.send(PayloadEncoder.encode(config.screen, success));
            }
        }
    }
}
