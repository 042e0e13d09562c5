/*
 * A View subclass built from a Context, with setters for stroke color, type and width and for the
 * action ids of drawing start and stop.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class StrokeOverlayView extends View {
    public void setStrokeColor(String color) {
    }

    public void setStrokeType(String type) {
    }

    public void setStrokeWidth(int width) {
    }

    public void setDrawingStartedActionId(short actionId) {
    }

    public void setDrawingStoppedActionId(short actionId) {
    }

    public StrokeOverlayView(Context context) {
        super(context);
    }
}
