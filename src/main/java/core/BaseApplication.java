package core;

/**
 * Base of the application delegate: the Application hands its lifecycle calls on to it.
 */
public abstract class BaseApplication {
    public void onCreate() {
    }

    public void onTrimMemory(int level) {
    }
}
