package app.core;

import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

/**
 * Run after text areas were drawn: drops the glyph atlases of fonts that the context's fonts no
 * longer hold. Released, it no longer runs.
 */
public final class RenderTask implements Runnable {
    public final RenderContext context;
    public Handler handler;

    public RenderTask(RenderContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        FontSet fonts = this.context.host.resources.fonts;
        Iterator it = this.context.atlases.entrySet().iterator();
        while (it.hasNext()) {
            BitmapFont font = (BitmapFont) ((Map.Entry) it.next()).getKey();
            if (fonts.findFont(font.info.id) != font) {
                it.remove();
            }
        }
    }

    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this);
        }
    }
}
