/*
 * An Android View, built from a Context alone, that exposes setters for stroke colour, type, width
 * and drawing start and stop action ids.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class StrokeOverlayView extends View {
    public void setStrokeColor(String str) {
    }

    public void setStrokeType(String str) {
    }

    public void setStrokeWidth(int i) {
    }

    public void setDrawingStartedActionId(short s) {
    }

    public void setDrawingStoppedActionId(short s) {
    }

    public StrokeOverlayView(Context context) {
        super(context);
    }
}
