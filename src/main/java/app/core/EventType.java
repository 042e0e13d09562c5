/*
 * Lists the event loop's kinds. Each kind's id is its ordinal, and byId maps an id back to its
 * constant.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The kinds of events the event loop handles. */
public enum EventType {
    /**
     * Ids follow declaration order, so inserting or reordering constants changes the id of every
     * later one. Events already carrying an old typeId would then map to a different kind.
     */
    RUNNABLE,
    SNAPPED_IN_HSCROLL,
    POINTERPRESSED,
    POINTERRELEASED,
    POINTERRELEASED_SUPPRESS_ACTION,
    NONPRIMARYPTR_PRESSED,
    POINTERDRAGGED,
    CONNECTING,
    CONNECTIONESTABLISHED,
    MESSAGERECEIVED,
    CONNECTIONNOTAUTHORIZED,
    CONNECTORFAILURE,
    DATA_RECEIVED,
    NETWORK_DISCONNECTED,
    KEYPRESSED,
    KEYREPEATED,
    REPORTEXCEPTION,
    REPORTLOG,
    REPORTLOG2,
    REPORTLOG3,
    TIMEOUT,
    WIDGET_COMMAND,
    PUSH_TOKEN_RECEIVED,
    PUSH_ERROR_RECEIVED,
    PUSH_PAYLOAD_RECEIVED,
    SMARTPHONE_PUSH_TOKEN_RECEIVED,
    OS_PUSH_PERMISSIONS_STATUS_UPDATED,
    APP_REQUEST_RECEIVED,
    IMAGE_RECEIVED,
    HTTP_REQUEST_REPLY,
    ENTER_FOREGROUND,
    ENTER_BACKGROUND,
    LAYOUT_CHANGED,
    FETCHED,
    REQUEST_STATS,
    SCREEN_COMMAND,
    SEND_LOCATION,
    ANIMATE_STARTUP_SCREEN,
    SEND_PAYLOAD,
    SEND_PAYLOAD_WITH_TEXT,
    SEND_PAYLOAD_WITH_ARGS,
    SEND_PAYLOAD_WITH_TRIPLES,
    WIDGET_UPDATE,
    RESET_SESSION,
    RELOGIN_TO_SERVER,
    UPLOAD_MEDIA,
    WIDGET_PRIMARY_COMMAND,
    WIDGET_SECONDARY_COMMAND;

    /** The id an event carries in LoopEvent.typeId. */
    public final int id = ordinal();

    /** Every type under its id. */
    public static final Map<Integer, EventType> byId = new HashMap<>();

    static {
        // Runs once, after all constants exist. Each id is unique, so every entry is kept: for
        // example, 0 maps to RUNNABLE and 7 to CONNECTING.
        for (EventType type : values()) {
            byId.put(type.id, type);
        }
    }
}
