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

    /**
     * Whether a marker start with this sampling rate is recorded (one in rate).
     */
    public static boolean isValidRate(int rate) {
        return isSampled(rate);
    }

    /**
     * The same check with the rate given as text; text that is not a number takes none.
     */
    public static boolean isEnabled(String rate) {
        if (rate == null) {
            return false;
        }
        try {
            return isEnabled(Integer.parseInt(rate.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
