/*
 * Opens each viewer three times, pressing back each time and reading that viewer's counter, and
 * checks the stages run 2, 3, 3. The count of InterstitialAd log lines then shows how many
 * interstitials were loaded across the dashboard and all viewers.
 */
package taldetro.football.wallpaper.all;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import taldetro.football.wallpaper.all.OpenClubWallpaper.ClubWallpaperActivity;
import taldetro.football.wallpaper.all.OpenFavouriteWallpaper.FavouriteWallpaperActivity;
import taldetro.football.wallpaper.all.OpenPopularWallpaper.PopularWallpaperActivity;

/** The viewers' ads: a banner on each, and the interstitial stages 1 -> 2 -> 3. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Test
    public void eachViewerLoadsItsInterstitialOnTheSecondVisitAndShowsItOnBack() throws Exception {
        Start.launch();
        List<Class<? extends Activity>> viewers = List.of(ClubWallpaperActivity.class, FavouriteWallpaperActivity.class, PopularWallpaperActivity.class);
        // The counters are static and outlive tests in one process, so they are set back to the
        // first-visit stage after launching.
        SharedPrefManager.count_ads_first = SharedPrefManager.count_ads_second = SharedPrefManager.count_ads_third = 1;
        for (Class<? extends Activity> viewer : viewers) {
            int[] stages = new int[3];
            for (int visit = 0; visit < 3; visit++) {
                Activity activity = Robolectric.buildActivity(viewer).setup().get();
                // The first child of layout_second must be the com.facebook.ads banner.
                assertTrue(((LinearLayout) activity.findViewById(R.id.layout_second)).getChildAt(0) instanceof AdView);
                // Idles before back, so work the visit has queued gets to run first.
                Start.idle(100);
                activity.onBackPressed();
                // Maps the viewer to its own counter: first for club, second for favourite, third
                // for popular.
                stages[visit] = viewer == ClubWallpaperActivity.class ? SharedPrefManager.count_ads_first
                        : viewer == FavouriteWallpaperActivity.class ? SharedPrefManager.count_ads_second : SharedPrefManager.count_ads_third;
            }
            // Visit one moves 1 to 2, visit two moves 2 to 3, visit three keeps 3.
            assertArrayEquals(new int[]{2, 3, 3}, stages);
        }
        // the dashboard's own interstitial, then one on each viewer's second visit
        assertEquals(4, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
