/*
 * Two pool tiers, each with an int code and a DNS pool default: FREE is 1 with MINI, and PAID is 0
 * with POOL1.
 */
package app.core;

public enum PoolTier {
    FREE(1, DnsDefaults.MINI),
    PAID(0, DnsDefaults.POOL1);

    public int tierCode;
    public final DnsDefaults poolType;

    PoolTier(int i, DnsDefaults dnsPoolType) {
        this.tierCode = i;
        this.poolType = dnsPoolType;
    }
}
