package ultra.lite.mod.datausage;

/**
 * Marks that data usage is read from the qtaguid traffic table (below API 26); DataUsageManager
 * reads the table itself.
 */
public final class TrafficStatsReader {
}
