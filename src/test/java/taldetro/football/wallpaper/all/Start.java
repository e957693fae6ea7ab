/*
 * Robolectric helpers that other tests use to drive the app, plus one screenshot test. launch and
 * follow build activities from intents rather than naming the classes, and both then call idle.
 * idle advances the main looper in real time so that posted callbacks and background loads finish.
 * The start test draws the decor view into an ARGB bitmap and writes it as target/start.png.
 */
package taldetro.football.wallpaper.all;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import imagehost.ImageHost;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

/**
 * The README's start: launches the manifest's launcher activity as a user does, with the
 * stand-ins from stubs/ (the database's seed file, the image host), lets the first screen load
 * and writes a PNG of the whole screen. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the image host and the launcher activity, and lets the first screen load. */
    static Activity launch() throws Exception {
        ImageHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest's launcher entry, so no activity class
        // is named here; with no launcher entry it is null and the next line throws
        // NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in turn, so the views are
        // attached before idle starts.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** Runs the main looper for about that many milliseconds, letting background work finish. */
    static void idle(int millis) throws InterruptedException {
        // Works in 20 ms steps, so idle(1000) makes 50 of them and 1010 also makes 50, while
        // anything under 20 makes none. The sleep gives real background threads wall time, and
        // idleFor then runs what they posted to the looper.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The view of page index of the ViewPager pagerId. */
    static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Taps the image of a grid's item. */
    static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // position must already be on screen. The click goes to the item's R.id.imageview_player
        // view, not to itemView.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview_player).performClick();
    }

    /** Opens the activity that from started last, and lets it load. */
    static Activity follow(Activity from) throws Exception {
        // This takes an intent off the shadow's record of started activities, so the same start is
        // not returned twice; it is null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(next, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** The images saved in the download folder. */
    static File[] saved() {
        // listFiles returns null when the folder does not exist, and the order of the files is
        // unspecified.
        return new File(FootballUniSingleton.getInstance(null).GetDownloadFolder()).listFiles();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        idle(1000);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the JVM's working directory, and FileOutputStream
        // throws FileNotFoundException if target/ does not exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the first screen: " + file.getAbsolutePath());
    }
}
