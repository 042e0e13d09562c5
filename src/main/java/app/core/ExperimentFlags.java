package app.core;

import java.util.Random;

/**
 * Sampling rates from flags: a rate of n takes one in n. 0 or less takes none, 1 takes all.
 */
public final class ExperimentFlags {
    private static final Random random = new Random();

    public static boolean isSampled(int rate) {
        if (rate <= 0) {
            return false;
        }
        return rate == 1 || random.nextInt(rate) == 0;
    }

    public static boolean isInExperiment(int rate) {
        return isSampled(rate);
    }

    public static boolean isEnabled(int rate) {
        return isSampled(rate);
    }
}
