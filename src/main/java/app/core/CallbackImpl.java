package app.core;

/** The default experiment is ready once its value is set. */
public final class CallbackImpl implements ReadinessCheck {
    @Override
    public boolean isReady() {
        return DefaultProvider.sCurrent != null;
    }
}
