// Stands in for android.app.wallpaper.WallpaperDescription (SDK 36), which Robolectric 4.18.1's
// ShadowWallpaperManager names in its method signatures: without it on SDK 35, WallpaperManager
// cannot initialise under Robolectric (NoClassDefFoundError). Nothing here is called.
package android.app.wallpaper;

public final class WallpaperDescription {
}
