/*
 * Keeps a producer supplier together with a phone ID provider; both are private and fixed at
 * construction.
 */
package app.core;

public final class ProducerPair {
    private final PhoneIdProvider phoneIdProvider;
    private final ProducerSupplier producerSupplier;

    public ProducerPair(ProducerSupplier supplier, PhoneIdProvider phoneIdProvider) {
        this.producerSupplier = supplier;
        this.phoneIdProvider = phoneIdProvider;
    }
}
