/*
 * Immutable record of content text fields, two string lists and a URL.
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
     * The argument order differs from the field order: title, subtitle, url, path, label, items,
     * services, summary. The lists are stored as passed, without a copy.
     */
    public ContentRecord(String str, String str2, String str3, String str4, String str5, List<String> list, List<String> list2, String str6) {
        this.title = str;
        this.subtitle = str2;
        this.url = str3;
        this.path = str4;
        this.label = str5;
        this.items = list;
        this.services = list2;
        this.summary = str6;
    }
}
