package app.core;

/**
 * Kept while it is drawn: drawFrame takes it, scheduleDraw lets it go a little later unless
 * unscheduleDraw cancels that, and dispose lets it go now.
 */
public interface Retainable {
    void drawFrame();

    void scheduleDraw();

    void unscheduleDraw();

    void dispose();
}
