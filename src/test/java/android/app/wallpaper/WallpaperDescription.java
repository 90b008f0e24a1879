package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of a later Android release in its
 * method signatures; SDK 35 lacks it, so WallpaperManager could not load under the tests without
 * this empty stand-in. Nothing uses it.
 */
public final class WallpaperDescription {
}
