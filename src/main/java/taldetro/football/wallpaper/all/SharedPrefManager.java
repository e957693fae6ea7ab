/*
 * Holds its values in plain fields, not on disk, so they reset when the process restarts;
 * getInstance ignores its Context, and the counters are static and need no instance.
 */
package taldetro.football.wallpaper.all;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * State that lives as long as the process: the viewers' interstitial stages and the decoded
 * bundled wallpapers.
 */
public class SharedPrefManager {

    private static SharedPrefManager mInstance;

    /**
     * The interstitial stage of ClubWallpaperActivity, FavouriteWallpaperActivity and
     * PopularWallpaperActivity in that order: 1 on the first visit, 2 loads one, 3 once one was
     * shown.
     */
    public static int count_ads_first = 1;
    /**
     * AdsTest starts each counter at 1 and reads 2, 3, 3 after three visits, so stage 3 stays for
     * every later visit.
     */
    public static int count_ads_second = 1;
    public static int count_ads_third = 1;

    /** The assets/wallpaper images, at the index of FootballUniSingleton.listImages. */
    public Drawable[] drawables = new Drawable[0];

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager();
        }
        return mInstance;
    }
}
