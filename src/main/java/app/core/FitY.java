/*
 * Singleton fit mode whose string form is fit_y, reached only through INSTANCE.
 */
package app.core;

public final class FitY extends FitMode {
    private FitY() {
    }

    public static final DrawableStyle INSTANCE = new FitY();

    /**
     * {@inheritDoc}
     *
     * @return "fit_y"
     */
    @Override
    public String toString() {
        return "fit_y";
    }
}
