/*
 * Immutable bundle of render settings: title text, screen, sizes, timing, counts, several short
 * codes, attributes, tags and an enabled flag.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.Map;
import java.util.Set;

public final class RenderConfig {

    public final String title;
    public final MScreen screen;
    public final String subtitle;
    public final Integer width;
    public final Integer height;
    public final long duration;
    public final Integer depth;
    public final Integer count;
    public final short flags;
    public final short quality;
    public final short format;
    public final short layer;
    public final short scale;
    public final short rotation;
    public final Map attributes;
    public final Set tags;
    public final Boolean enabled;

    /**
     * Parameters come in a different order from the field declarations. Five adjacent short
     * parameters (quality through rotation) share a type, so swapping them at a call site still
     * compiles.
     */
    public RenderConfig(Integer width, String title, Integer height, String subtitle, short flags, long duration, Map attributes, Set tags, Integer depth, Boolean enabled, Integer count, short quality, short format, short layer, short scale, short rotation, MScreen screen) {

        this.width = width;
        this.title = title;
        this.height = height;
        this.subtitle = subtitle;
        this.flags = flags;
        this.duration = duration;
        this.attributes = attributes;
        this.tags = tags;
        this.depth = depth;
        this.enabled = enabled;
        this.count = count;
        this.quality = quality;
        this.format = format;
        this.layer = layer;
        this.scale = scale;
        this.rotation = rotation;
        this.screen = screen;
    }
}
