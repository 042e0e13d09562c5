/*
 * Singleton fit mode whose string form is fit_x, reached only through INSTANCE.
 */
package app.core;

public final class FitX extends FitMode {
    private FitX() {
    }

    public static final DrawableStyle INSTANCE = new FitX();

    /**
     * {@inheritDoc}
     *
     * @return "fit_x"
     */
    @Override
    public String toString() {
        return "fit_x";
    }
}
