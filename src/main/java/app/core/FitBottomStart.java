/*
 * Singleton fit mode whose private constructor keeps INSTANCE the only instance, identified by the
 * string fit_bottom_start.
 */
package app.core;

public final class FitBottomStart extends FitMode {
    private FitBottomStart() {
    }

    public static final DrawableStyle INSTANCE = new FitBottomStart();

    /**
     * {@inheritDoc}
     *
     * @return "fit_bottom_start"
     */
    @Override
    public String toString() {
        return "fit_bottom_start";
    }
}
