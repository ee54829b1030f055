package dratavan.theme.agent.core.wallpaper;

import java.util.ArrayList;

import dratavan.theme.agent.adapter.StringPair;

/**
 * Holds the parsed wallpaper manifest for the whole app; wallpapers stays null until the manifest
 * has arrived. pairs holds each entry's name with the URL of its first variant.
 */
public final class WallpaperStore {

    public static ArrayList<WallpaperEntry> wallpapers;
    public static ArrayList<StringPair> pairs;
}
