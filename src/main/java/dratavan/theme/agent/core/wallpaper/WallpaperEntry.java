package dratavan.theme.agent.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the wallpaper manifest: its name, its variants (each with a URL) and the
 * wallpapers it holds.
 */
public final class WallpaperEntry {

    /**
     * A variant of the entry, known by its URL.
     */
    public static final class Variant implements Serializable {

        private static final long serialVersionUID = 1L;

        public String url;

        public Variant(String url) {
            this.url = url;
        }
    }

    public String name;
    public ArrayList<Variant> variants = new ArrayList<>();
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();

    public WallpaperEntry(String name) {
        this.name = name;
    }
}
