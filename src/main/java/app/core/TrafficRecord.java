package app.core;

/**
 * One line of the qtaguid traffic table with the header naming its columns. Parsed values are
 * cached in the fields: -1, null or "" mean not parsed yet.
 */
public final class TrafficRecord {
    public final String[] values;
    public final String[] columns;
    public long rxBytes = -1;
    public long txBytes = -1;
    public int uidTag = -1;
    public Boolean foreground;
    public String iface = "";

    public TrafficRecord(String line, String header) {
        this.values = line.trim().split("\\s+");
        this.columns = header.trim().split("\\s+");
    }

    /**
     * The value in the named column; "" when the header has no such column or the line is short.
     */
    public static String getValue(TrafficRecord record, String column) {
        for (int i = 0; i < record.columns.length; i++) {
            if (record.columns[i].equals(column)) {
                return i < record.values.length ? record.values[i] : "";
            }
        }
        return "";
    }
}
