package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's PoiItem: a point of interest, its title and snippet (the
 * address).
 */
public class PoiItem {
    private final String title, snippet;

    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
