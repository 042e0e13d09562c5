package androidx.fragment.app;

/**
 * Opens Fragment's package-private transition marker to code outside this package
 * (app.core.AnimationInfo).
 */
public final class FragmentInternals {
    /** The value a transition holds while it should fall back to its paired transition. */
    public static final Object USE_DEFAULT_TRANSITION = Fragment.USE_DEFAULT_TRANSITION;
}
