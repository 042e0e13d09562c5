package core;

import app.core.BackgroundState;

/** The state the process started in. */
public final class StartupProcessStateProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return String.valueOf(BackgroundState.startState);
    }
}
