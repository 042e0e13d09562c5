package app.core;

/**
 * Supplies the producer that phone IDs are synced through.
 */
public interface ProducerSupplier {
}
