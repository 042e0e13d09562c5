/*
 * Singleton fit mode whose only behaviour is its center string form.
 */
package app.core;

public final class CenterFit extends FitMode {
    private CenterFit() {
    }

    public static final DrawableStyle INSTANCE = new CenterFit();

    /**
     * {@inheritDoc}
     *
     * @return "center"
     */
    @Override
    public String toString() {
        return "center";
    }
}
