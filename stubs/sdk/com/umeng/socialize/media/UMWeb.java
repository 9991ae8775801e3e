/*
 * Only stores fields; ShareAction.withMedia ignores it.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's UMWeb: a web link to share.
 */
public class UMWeb {
    final String url;
    String title, description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
