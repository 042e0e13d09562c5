/*
 * Static geometry and error-reporting helpers for the renderer. fitRect scales one rectangle to
 * another's size, and computeRelativeRect maps a view's window position into renderer coordinates.
 * logSoftError writes a throwable to the Android log and to an analytics event.
 */
package app.core;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import ultra.lite.mod.components.ComponentsRendererView;

public final class RenderUtils {
    /**
     * A rect relatively wider than rect2 is scaled by the smaller ratio to fit inside it.
     * Otherwise the larger ratio covers rect2 and the result overflows vertically. The result is
     * centred within rect2's size, ignoring rect2's left and top. Example: 200x100 into 100x100
     * scales by 0.5 to (0,25,100,75); 100x200 into 100x100 keeps scale 1 and gives
     * (0,-50,100,150).
     */
    public static Rect fitRect(final Rect rect, final Rect rect2) {
        final double aspect = rect.width() / (double)rect.height();
        double scale;
        if (aspect > rect2.width() / (double)rect2.height()) {
            scale = Math.min(rect2.width() / (double)rect.width(), rect2.height() / (double)rect.height());
        }
        else {
            scale = Math.max(rect2.width() / (double)rect.width(), rect2.height() / (double)rect.height());
        }
        final int scaledWidth = (int)Math.floor(rect.width() * scale);
        final int scaledHeight = (int)Math.floor(rect.height() * scale);
        // Subtraction binds tighter than >>, so this halves the spare width; the arithmetic shift
        // rounds a negative odd value down, for example -51 >> 1 = -26.
        final int left = rect2.width() - scaledWidth >> 1;
        final int top = rect2.height() - scaledHeight >> 1;
        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    /**
     * The view's position is made relative to the renderer before BurnUtils converts it. The
     * returned rect is built around that point as its centre, sized by the passed height rather
     * than the view's own. Integer halving drops a pixel from odd sizes, so a scaled width of 101
     * spans 100.
     */
    public static Rect computeRelativeRect(final ComponentsRendererView componentsRendererView, final View view, final int height, final float scale, final float zoom) {
        final int[] rendererLocation = new int[2];
        final int[] center = new int[2];
        final int[] viewLocation = new int[2];
        componentsRendererView.getLocationInWindow(rendererLocation);
        view.getLocationInWindow(viewLocation);
        viewLocation[0] -= rendererLocation[0];
        viewLocation[1] -= rendererLocation[1];
        center[0] = BurnUtils.toRendererX(viewLocation[0], view.getWidth(), view.getHeight(), scale, zoom);
        center[1] = BurnUtils.toRendererY(viewLocation[1], view.getWidth(), view.getHeight(), scale, zoom);
        final int scaledWidth = Math.round(view.getWidth() * zoom);
        final int scaledHeight = Math.round(height * zoom);
        return new Rect(center[0] - scaledWidth / 2, center[1] - scaledHeight / 2, center[0] + scaledWidth / 2, center[1] + scaledHeight / 2);
    }

    /**
     * Only the throwable and its direct cause are described in the event; deeper causes are left
     * out. The Android log line is skipped when t is null, but the event is always sent.
     */
    public static void logSoftError(final String tag, final Throwable t) {
        if (t != null) {
            Log.e(tag, tag, t);
        }
        final AnalyticsEvent event = new AnalyticsEventBuilder("lite_camera_event");
        event.putString("action", "soft_erorr");
        event.putString("soft_error_tag", tag);
        if (t != null) {
            final StringBuilder sb = new StringBuilder();
            appendThrowable(sb, t);
            if (t.getCause() != null) {
                appendThrowable(sb, t.getCause());
            }
            event.putString("soft_error_message", sb.toString());
        }
        AnalyticsEvent.log(event, Constants.DEFAULT);
    }

    /**
     * Appends " class <name> <message>" followed by up to 20 " file:line" frames. The "class "
     * prefix comes from Class.toString, and the message is left out when null.
     */
    private static void appendThrowable(final StringBuilder sb, final Throwable t) {
        sb.append(" ");
        sb.append(t.getClass());
        sb.append(" ");
        if (t.getMessage() != null) {
            sb.append(t.getMessage());
        }
        for (int n = 0; n < 20 && n < t.getStackTrace().length; ++n) {
            sb.append(" ");
            sb.append(t.getStackTrace()[n].getFileName());
            sb.append(":");
            sb.append(t.getStackTrace()[n].getLineNumber());
        }
    }
}
