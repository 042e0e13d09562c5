package app.core;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * What text areas draw with: the host's fonts, the glyph atlas of each font drawn so far, the
 * style whose palette colour escapes pick from, and the scheduler of render tasks.
 */
public class RenderContext {
    public final RenderHost host;
    public final Map atlases = new HashMap();
    public RenderStyle style;
    private final RenderScheduler scheduler;

    public RenderContext(RenderHost host, RenderStyle style, Looper looper) {
        this.host = host;
        this.style = style;
        this.scheduler = new RenderScheduler(looper);
    }

    public RenderStyle getStyle() {
        return this.style;
    }

    /** The palette colour at index. */
    public int resolveColor(int index) {
        return this.style.palette.colors.at(index);
    }

    public RenderScheduler getScheduler() {
        return this.scheduler;
    }
}
