/*
 * Fixed sets of key strings, built once at class load and wrapped as unmodifiable, so calling add
 * or remove on any of them throws UnsupportedOperationException. allKeys is exactly trustedKeys
 * plus legacyKeys, with no string in both, while the single testKeys entry appears in none of the
 * others; editing one set means checking the others to keep that split.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Immutable key sets. */
public final class TokenAllowlists {

    /**
     * Each set copies its list into a HashSet, so membership checks are constant time and order is
     * not kept.
     */
    public static final Set<String> allKeys = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "ijxLJi1yGs1JpL-X1SExmchvork",
                    "xW-31ZG6ZwTfBH_Zj1NTcv6gAhE",
                    "Sr9mhPKOEwo6NysnYn803dZ3UiY",
                    "MxZgtt071YLz39PLrkVGckZooCE")));

    public static final Set<String> trustedKeys = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "ijxLJi1yGs1JpL-X1SExmchvork",
                    "Sr9mhPKOEwo6NysnYn803dZ3UiY",
                    "MxZgtt071YLz39PLrkVGckZooCE")));

    public static final Set<String> legacyKeys = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("xW-31ZG6ZwTfBH_Zj1NTcv6gAhE")));

    public static final Set<String> testKeys = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("RkHFCTArxterQ7h9g2sQjVr4Ej0")));
}
