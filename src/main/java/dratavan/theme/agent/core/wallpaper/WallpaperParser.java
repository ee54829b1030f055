package dratavan.theme.agent.core.wallpaper;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the wallpaper manifest:
 * {"wallpapers": [{"name", "variants": [{"url"}], "path": [{"name", "thumbUrl", "fullUrl"}]}]}.
 */
public final class WallpaperParser {

    private static final String tag = "WallpaperParser";

    /**
     * Gives the manifest's entries in order. A manifest that does not have the form above is
     * logged, and the entries read before the fault are returned.
     */
    public static ArrayList<WallpaperEntry> parse(JSONObject json) {
        ArrayList<WallpaperEntry> entries = new ArrayList<>();
        try {
            JSONArray wallpapers = json.getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject item = wallpapers.getJSONObject(i);
                WallpaperEntry entry = new WallpaperEntry(item.getString("name"));

                JSONArray variants = item.getJSONArray("variants");
                for (int j = 0; j < variants.length(); j++) {
                    entry.variants.add(new WallpaperEntry.Variant(variants.getJSONObject(j).getString("url")));
                }

                JSONArray path = item.getJSONArray("path");
                for (int j = 0; j < path.length(); j++) {
                    JSONObject wallpaper = path.getJSONObject(j);
                    entry.wallpapers.add(new Wallpaper(wallpaper.getString("name"),
                            wallpaper.getString("thumbUrl"), wallpaper.getString("fullUrl")));
                }

                entries.add(entry);
            }
        } catch (JSONException e) {
            Log.e(tag, "Bad wallpaper manifest", e);
        }
        return entries;
    }
}
