package app.core;

/**
 * The user action that started an interaction: when it happened, its kind (0 click, 1 key event,
 * 2 pull to refresh), and where known its key code and the component it hit.
 */
public final class UserAction {
    public final long timestamp;
    public final Integer type;
    public Integer keyCode;
    public String componentTestId;
    public Integer componentX;
    public Integer componentY;
    public Integer componentWidth;
    public Integer componentHeight;

    public UserAction(long timestamp, Integer type) {
        this.timestamp = timestamp;
        this.type = type;
    }
}
