package app.core;

/**
 * Writes a number as JSON: whole numbers without a fraction, NaN and infinities (which JSON
 * cannot hold) as null.
 */
public final class NumberFormatter {
    public final Number number;

    public NumberFormatter(Number number) {
        this.number = number;
    }

    public StringBuilder format() {
        if (number instanceof Float || number instanceof Double) {
            double value = number.doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return new StringBuilder("null");
            }
            if (value == Math.rint(value) && Math.abs(value) < 1e15) {
                return new StringBuilder().append((long) value);
            }
        }
        return new StringBuilder(number.toString());
    }
}
