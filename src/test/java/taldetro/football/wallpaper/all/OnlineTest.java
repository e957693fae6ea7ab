/*
 * Tests the database-backed Popular and Top Club tabs and their viewers. Before each test storage
 * permission is granted, the dashboard launched and its recorded starts cleared, so Start.follow
 * sees only what a tap starts. Images come from a local HTTP server and are awaited by polling
 * with Start.idle. A test that writes to the database first points database.file at a temporary
 * copy of the seed, and restoreDatabase puts the seed path back afterwards so the next test reads
 * unchanged data.
 */
package taldetro.football.wallpaper.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.WallpaperData.DownloadTask;
import taldetro.football.wallpaper.all.OpenClubWallpaper.ClubWallpaperActivity;
import taldetro.football.wallpaper.all.OpenPopularWallpaper.PopularWallpaperActivity;

/** The Popular and Top Club tabs, read from the database, and their viewers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTest {

    private Activity dashboard;
    /**
     * Read when the test instance is built, before any test changes the property, so it holds the
     * seed path to restore.
     */
    private final String seed = System.getProperty("database.file");

    @Before
    public void launch() throws Exception {
        // Granted before launch so a download saves on its first tap instead of only asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dashboard = Start.launch();
        shadowOf(dashboard).clearNextStartedActivities();
    }

    @After
    public void restoreDatabase() {
        System.setProperty("database.file", seed);
    }

    /** Points the database at a copy of the seed, for a test that changes it. */
    private static DatabaseReference database() throws Exception {
        // Copies whatever file the property names now, so the seed itself is never written.
        Path copy = Files.createTempFile("database", ".json");
        Files.copy(Paths.get(System.getProperty("database.file")), copy, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("database.file", copy.toString());
        return FirebaseDatabase.getInstance().getReference().child("FootballWallpaper");
    }

    private static Map<String, String> wallpaper(String name) {
        // Every added wallpaper points at the same local test image; only the player name varies.
        return Map.of("image_url", "http://localhost:18089/red.png", "player_name", name);
    }

    /** The player names that a viewer's pages show. */
    private static Set<String> names(Activity viewer) {
        // A Set, so page order and duplicate pages do not matter.
        Set<String> names = new HashSet<>();
        // Covers the page fragments the FragmentManager holds, which are the pages the pager has
        // created.
        for (Fragment page : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            names.add(((TextView) page.getView().findViewById(R.id.txt_name_frag_player)).getText().toString());
        }
        return names;
    }

    private RecyclerView grid(int tab) throws Exception {
        ((ViewPager) dashboard.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idles 1000 after switching, so the page's list can be built and filled from the database
        // before it is returned.
        Start.idle(1000);
        return Start.page(dashboard, R.id.viewpager, tab).findViewById(R.id.recyclerview_images);
    }

    private static ImageView loaded(View view, int imageId) throws Exception {
        ImageView image = view.findViewById(imageId);
        // Polls up to 100 times 20, about two seconds, and fails if the image never arrives.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Start.idle(20);
        }
        assertNotNull(image.getDrawable());
        return image;
    }

    @Test
    public void popularGridListsTheDatabaseWallpapersAndOpensTheTappedOne() throws Exception {
        RecyclerView grid = grid(1);
        // The seed has three Popular wallpapers, laid out two per row.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Waits for the first tile's image before tapping.
        loaded(grid.findViewHolderForAdapterPosition(0).itemView, R.id.imageview_player);
        Start.tap(grid, 1);
        Activity viewer = Start.follow(dashboard);
        assertTrue(viewer instanceof PopularWallpaperActivity);
        // Tapping item 1 opens the viewer on page 1.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void popularViewerDownloadsTheOriginalOnlineAndSavesTheShownImageOffline() throws Exception {
        Start.tap(grid(1), 1);
        Activity viewer = Start.follow(dashboard);
        View page = Start.page(viewer, R.id.viewPager, 1);
        // Page 1 shows the second seed wallpaper's player name.
        assertEquals("Keeper Two", ((TextView) page.findViewById(R.id.txt_name_frag_player)).getText().toString());
        loaded(page, R.id.imageview_frag_popular);

        int before = Start.saved().length;
        page.findViewById(R.id.button_download).performClick();
        // Online, the tap starts a background download, so nothing is saved at once and the loop
        // waits for the file.
        assertEquals(before, Start.saved().length);
        for (int i = 0; i < 100 && Start.saved().length == before; i++) {
            Start.idle(20);
        }
        assertEquals(before + 1, Start.saved().length);

        ConnectivityManager network = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same tap saves the image already shown, at once, without
        // downloading.
        shadowOf(network).setActiveNetworkInfo(null);
        page.findViewById(R.id.button_download).performClick();
        assertEquals(before + 2, Start.saved().length);

        page.findViewById(R.id.btnSetWallpaper).performClick();
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.button_back_press).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadFromAMalformedOrUnreachableUrlSavesNothing() throws Exception {
        FunctionCollection functions = new FunctionCollection(dashboard);
        int before = Start.saved().length;
        for (String url : new String[]{"not a url", "http://localhost:1/red.png"}) {
            DownloadTask task = new DownloadTask(dashboard);
            // The first string yields a null URL, the second a URL to a closed port; get waits for
            // the background result with a five-second limit.
            task.execute(functions.stringToURL(url)).get(5, TimeUnit.SECONDS);
            // onPostExecute runs later on the main looper, so idling is needed before its toast
            // can be read.
            Start.idle(20);
            assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        }
        // Neither failure leaves a file.
        assertEquals(before, Start.saved().length);
    }

    @Test
    public void clubListOpensAClubsWallpapersOrSaysTheyWillComeSoon() throws Exception {
        RecyclerView list = grid(2);
        assertEquals(3, list.getAdapter().getItemCount());
        // Clubs are listed one per row, unlike the two-column Popular grid.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Item 1 has no wallpapers in the seed, so tapping it only toasts and starts nothing.
        View empty = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Northfield United", ((TextView) empty.findViewById(R.id.text_club_name)).getText().toString());
        loaded(empty, R.id.imageview_player);

        Start.tap(list, 1);
        Start.idle(100);
        assertEquals("Sorry this category images will add soon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        Start.tap(list, 0);
        Start.idle(100);
        Activity viewer = Start.follow(dashboard);
        assertTrue(viewer instanceof ClubWallpaperActivity);
        // Item 0 has two wallpapers, which become the viewer's two pages.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
        View page = Start.page(viewer, R.id.viewPager, 0);
        assertEquals("Harbour Captain", ((TextView) page.findViewById(R.id.txt_name_frag_player)).getText().toString());
        loaded(page, R.id.imageview_frag_club);

        int before = Start.saved().length;
        page.findViewById(R.id.button_download).performClick();
        // The club viewer also downloads in the background, so the count is polled.
        for (int i = 0; i < 100 && Start.saved().length == before; i++) {
            Start.idle(20);
        }
        assertEquals(before + 1, Start.saved().length);
        page.findViewById(R.id.btnSetWallpaper).performClick();
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.button_back_press).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void popularGridFollowsDatabaseChangesUntilItsScreenIsGone() throws Exception {
        DatabaseReference popular = database().child("Football");
        RecyclerView grid = grid(1);
        // Adding p4 while the grid is shown raises its count from 3 to 4.
        popular.child("p4").setValue(wallpaper("Back Four"));
        Start.idle(100);
        assertEquals(4, grid.getAdapter().getItemCount());
        dashboard.recreate();
        Start.idle(500);
        // After recreate the old grid must no longer follow the database: adding p5 leaves it at
        // 4.
        popular.child("p5").setValue(wallpaper("Back Five"));
        Start.idle(100);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void clubListFollowsDatabaseChangesOnceEachAndOnlyWhileShown() throws Exception {
        DatabaseReference database = database();
        RecyclerView list = grid(2);
        Start.tap(list, 0);
        Start.idle(100);
        assertTrue(Start.follow(dashboard) instanceof ClubWallpaperActivity);
        // A wallpaper added under the opened club must not start a second viewer, so the tap's
        // read happens once and not on every later change.
        database.child("football_club/Harbour City/w3").setValue(wallpaper("Harbour Keeper"));
        Start.idle(100);
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        database.child("ClubName/c4").setValue(Map.of("club_name", "Hilltop", "club_image", "http://localhost:18089/red.png"));
        Start.idle(100);
        // A club added while the list is shown brings it to 4.
        assertEquals(4, list.getAdapter().getItemCount());
        grid(0);
        database.child("ClubName/c5").setValue(Map.of("club_name", "Valley", "club_image", "http://localhost:18089/red.png"));
        Start.idle(100);
        // After switching to tab 0 the old list stays at 4, while returning to tab 2 shows all
        // five clubs.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(5, grid(2).getAdapter().getItemCount());
    }

    @Test
    public void viewersKeepTheirPagesWhenRecreated() throws Exception {
        Start.tap(grid(1), 1);
        Activity viewer = Start.follow(dashboard);
        viewer.recreate();
        Start.idle(200);
        assertNotSame(viewer, PopularWallpaperActivity.activity);
        // PopularWallpaperActivity.activity must name the new instance, whose pages still show all
        // three seed names.
        assertEquals(Set.of("Striker One", "Keeper Two", "Winger Three"), names(PopularWallpaperActivity.activity));

        Start.tap(grid(2), 0);
        Start.idle(100);
        viewer = Start.follow(dashboard);
        viewer.recreate();
        Start.idle(200);
        assertNotSame(viewer, ClubWallpaperActivity.activity);
        // Only the tapped club's two wallpapers appear after the club viewer is rebuilt.
        assertEquals(Set.of("Harbour Captain", "Harbour Forward"), names(ClubWallpaperActivity.activity));
    }
}
