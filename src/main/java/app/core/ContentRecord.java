/*
 * Plain holder for one content entry's texts and lists, filled once by the constructor; both lists
 * are stored as passed, so later changes through the caller's references show here.
 */
package app.core;

import java.util.List;

public final class ContentRecord {
    public final String label;
    public final List<String> items;
    public final String title;
    public final String path;
    public final String subtitle;
    public final String summary;
    public final String url;
    public final List<String> services;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles; the
     * order differs from the field order above.
     */
    public ContentRecord(String title, String subtitle, String url, String path, String label, List<String> items, List<String> services, String summary) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.path = path;
        this.label = label;
        this.items = items;
        this.services = services;
        this.summary = summary;
    }
}
