package app.core;

/**
 * Knows which request it shows: its timestamp and the index it was served from.
 */
public interface Framed {
    int getCurrentIndex();

    void setCurrentIndex(int index);

    long getTimestamp();

    void setTimestamp(long timestamp);
}
