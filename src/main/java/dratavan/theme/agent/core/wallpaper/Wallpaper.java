package dratavan.theme.agent.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper of the manifest: its name, the URL of its thumbnail and the URL of its full image.
 * Serializable so that it travels in bundles and intent extras.
 */
public final class Wallpaper implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String thumbUrl;
    public String fullUrl;

    public Wallpaper(String name, String thumbUrl, String fullUrl) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.fullUrl = fullUrl;
    }
}
