package app.core;

/**
 * A component that the screen steps on each refresh tick, such as a frame animation: advance
 * moves it one step and getValue gives what it shows now.
 */
public interface ScreenRefreshable {
    void advance();

    short getValue();
}
