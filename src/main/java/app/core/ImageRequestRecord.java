package app.core;

/**
 * One image request in the request statistics: when it went out and on which connection type, and,
 * once the image came back, how long it took, how many bytes it had and the phone's network then.
 */
public final class ImageRequestRecord {
    public final long startTime;
    public RequestStatus status;
    public final int sentConnectionType;
    public int connectionType;
    public int duration;
    public int length;
    public int sessionState;
    public int phoneType;
    public int networkType;
    public boolean networkFlag;

    public ImageRequestRecord(long startTime, RequestStatus status, int sentConnectionType) {
        this.startTime = startTime;
        this.status = status;
        this.sentConnectionType = sentConnectionType;
    }
}
