/*
 * Singleton fit mode whose string form is fit_start; the private constructor keeps INSTANCE the
 * only instance.
 */
package app.core;

public final class FitStart extends FitMode {

    private FitStart() {
    }

    public static final DrawableStyle INSTANCE = new FitStart();

    /**
     * {@inheritDoc}
     *
     * @return "fit_start"
     */
    @Override
    public String toString() {
        return "fit_start";
    }
}
