/*
 * Registers a Robolectric shadow for WallpaperManager that intercepts the four-argument setBitmap
 * overload and only records its bitmap, so tests can read back the image that was applied.
 */
package taldetro.football.wallpaper.all;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric 4.18.1's WallpaperManager shadow, which fails to load on sdk 35;
 * keeps the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Static and never cleared here, so it keeps the previous bitmap until another setBitmap
     * replaces it.
     */
    static Bitmap last;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        last = fullImage;
        // The platform returns the new wallpaper's id, or 0 on failure, so 1 here reads as a
        // success.
        return 1;
    }
}
