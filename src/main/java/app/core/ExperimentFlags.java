package app.core;

import java.util.Random;

/**
 * Sampling rates from flags: a rate of n takes one in n. 0 or less takes none, 1 takes all.
 */
public final class ExperimentFlags {
    public static final ExperimentFlags instance = new ExperimentFlags();
    private static final Random random = new Random();
    /** The client-test experiments this client is in, as bits. */
    public volatile long flags;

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

    /** A rate given as text; none or a malformed one takes none. */
    public static boolean isEnabled(String rate) {
        if (rate == null) {
            return false;
        }
        try {
            return isSampled(Integer.parseInt(rate.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether an unknown request type, read as a sampling rate, is reported. */
    public static boolean isInvalidType(int rate) {
        return isSampled(rate);
    }

    /**
     * Whether a marker start with this sampling rate is recorded (one in rate).
     */
    public static boolean isValidRate(int rate) {
        return isSampled(rate);
    }
}
