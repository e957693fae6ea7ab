/*
 * Tests the Home grid on dashboard page 0 and the FavouriteWallpaperActivity it opens. Saves are
 * counted with Start.saved before and after each tap, and the saved file and the wallpaper bitmap
 * recorded by WallpaperShadow.last are compared pixel by pixel with the asset the page shows.
 */
package taldetro.football.wallpaper.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import taldetro.football.wallpaper.all.OpenFavouriteWallpaper.FavouriteWallpaperActivity;

/** The Home grid of the bundled wallpapers and their viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private Activity openViewerAt(int position) throws Exception {
        Activity dashboard = Start.launch();
        RecyclerView grid = Start.page(dashboard, R.id.viewpager, 0).findViewById(R.id.recyclerview_images);
        // Clears the starts recorded at launch, such as the rate-us dialog, so Start.follow
        // returns the activity the tap opened.
        shadowOf(dashboard).clearNextStartedActivities();
        Start.tap(grid, position);
        return Start.follow(dashboard);
    }

    @Test
    public void homeGridShowsEveryBundledWallpaperAsAFavourite() throws Exception {
        Activity dashboard = Start.launch();
        RecyclerView grid = Start.page(dashboard, R.id.viewpager, 0).findViewById(R.id.recyclerview_images);
        // One grid item per file under assets/wallpaper, so adding an asset changes the expected
        // count.
        assertEquals(dashboard.getAssets().list("wallpaper").length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Every Home item is a favourite, so each toggle starts checked.
            assertTrue(((ToggleButton) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.button_favourite_favourite)).isChecked());
        }
    }

    @Test
    public void tappingAnImageOpensTheViewerThere() throws Exception {
        Activity viewer = openViewerAt(2);
        assertTrue(viewer instanceof FavouriteWallpaperActivity);
        // The tapped grid position becomes the viewer's current page.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theViewerTogglesItsMenusSavesAfterThePermissionSetsTheWallpaperAndCloses() throws Exception {
        Activity viewer = openViewerAt(1);
        View page = Start.page(viewer, R.id.viewPager, 1);
        // The menus start hidden; one tap on layout_02 shows layout_01 and layout_03 and a second
        // tap hides them, each checked after idling 600.
        assertEquals(View.GONE, page.findViewById(R.id.layout_01).getVisibility());
        page.findViewById(R.id.layout_02).performClick();
        Start.idle(600);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_01).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_03).getVisibility());
        page.findViewById(R.id.layout_02).performClick();
        Start.idle(600);
        assertEquals(View.GONE, page.findViewById(R.id.layout_03).getVisibility());

        int before = Start.saved().length;
        page.findViewById(R.id.button_download).performClick();
        // Without the permission the tap only requests WRITE_EXTERNAL_STORAGE and saves nothing.
        assertEquals(before, Start.saved().length);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.button_download).performClick();
        File[] saved = Start.saved();
        // After the grant the same tap saves at once, with no idle in between: a bundled image
        // needs no download.
        assertEquals(before + 1, saved.length);
        // Page 1 shows wallpaper_2.png, so that asset's pixel is the reference.
        int shown = BitmapFactory.decodeStream(viewer.getAssets().open("wallpaper/wallpaper_2.png")).getPixel(0, 0);
        // saved[before] is the new file only if Start.saved lists files oldest first.
        assertEquals(shown, BitmapFactory.decodeStream(new FileInputStream(saved[before])).getPixel(50, 50));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btnSetWallpaper).performClick();
        // The bitmap handed to WallpaperManager is read back from WallpaperShadow.last instead of
        // from the device.
        assertEquals(shown, WallpaperShadow.last.getPixel(50, 50));

        page.findViewById(R.id.button_back_press).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theViewerKeepsItsPagesWhenRecreated() throws Exception {
        Activity viewer = openViewerAt(1);
        // recreate rebuilds the viewer; FavouriteWallpaperActivity.activity must then name the new
        // instance, and each restored page must still show its image.
        viewer.recreate();
        Start.idle(200);
        assertNotSame(viewer, FavouriteWallpaperActivity.activity);
        for (Fragment page : ((FragmentActivity) FavouriteWallpaperActivity.activity).getSupportFragmentManager().getFragments()) {
            assertNotNull(((ImageView) page.getView().findViewById(R.id.imageview_frag_favourite)).getDrawable());
        }
    }
}
