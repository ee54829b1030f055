package android.app.wallpaper;

/**
 * For the host: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
 * Android jar lacks, so WallpaperManager could not load without it. The shadow only passes it on.
 */
public final class WallpaperDescription {
}
