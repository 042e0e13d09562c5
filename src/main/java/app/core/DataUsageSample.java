package app.core;

import java.nio.ByteBuffer;

/**
 * Data usage in bytes (wifi and mobile, foreground and background) for a user at a time, with the
 * READ_PHONE_STATE state it was read with (1 granted, 0 not, -1 not read). Stored as 52 bytes.
 */
public final class DataUsageSample {
    private static final int SIZE = 6 * 8 + 4;

    public long wifiForeground;
    public long wifiBackground;
    public long mobileForeground;
    public long mobileBackground;
    public long userId;
    public long date;
    public int havePermission;

    public DataUsageSample() {
        this(0, 0, 0, 0, 0, 0, -1);
    }

    public DataUsageSample(long wifiForeground, long wifiBackground, long mobileForeground, long mobileBackground, long userId, long date, int havePermission) {
        this.wifiForeground = wifiForeground;
        this.wifiBackground = wifiBackground;
        this.mobileForeground = mobileForeground;
        this.mobileBackground = mobileBackground;
        this.userId = userId;
        this.date = date;
        this.havePermission = havePermission;
    }

    /**
     * Null when the bytes are not one stored sample.
     */
    public static DataUsageSample fromBytes(byte[] bytes) {
        if (bytes.length != SIZE) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new DataUsageSample(buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getLong(), buffer.getInt());
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(SIZE)
                .putLong(wifiForeground)
                .putLong(wifiBackground)
                .putLong(mobileForeground)
                .putLong(mobileBackground)
                .putLong(userId)
                .putLong(date)
                .putInt(havePermission)
                .array();
    }

    /**
     * Adds the other sample's usage to this one; the later date and the other's permission state
     * are kept.
     */
    public void merge(DataUsageSample other) {
        wifiForeground += other.wifiForeground;
        wifiBackground += other.wifiBackground;
        mobileForeground += other.mobileForeground;
        mobileBackground += other.mobileBackground;
        date = Math.max(date, other.date);
        havePermission = other.havePermission;
    }
}
