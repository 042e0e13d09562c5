package app.core;

/**
 * A running average: each new sample counts weight percent, the previous value the rest.
 */
public final class Smoother {
    public final int weight;
    public int value = -1;

    public Smoother(int weight) {
        this.weight = weight;
    }
}
