/*
 * Singleton fit mode whose string form is fit_end; the private constructor keeps INSTANCE the only
 * instance.
 */
package app.core;

public final class FitEnd extends FitMode {

    private FitEnd() {
    }

    public static final DrawableStyle INSTANCE = new FitEnd();

    /**
     * {@inheritDoc}
     *
     * @return "fit_end"
     */
    @Override
    public String toString() {
        return "fit_end";
    }
}
