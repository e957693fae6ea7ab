/*
 * Tests the dashboard as Start.launch brings it up. Preferences are read and written through a
 * FunctionCollection on the test application, which opens the same package-named file as the app,
 * so a value saved before launch is what the dashboard sees and a value it writes can be checked
 * after. Started activities are only recorded by Robolectric, so each dialog is built separately
 * from the recorded intent and its buttons are clicked there.
 */
package taldetro.football.wallpaper.all;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import solution.piece.codelibrary.DialogUpdateAvaiable;
import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.RateUsDialog;

/** The dashboard: start, tabs, update notice, exit, rate us, ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {

    private final FunctionCollection preferences = new FunctionCollection(RuntimeEnvironment.getApplication());

    @Test
    public void startMirrorsAppDetailsAndOpensTheDashboard() throws Exception {
        Activity activity = Start.launch();
        assertTrue(activity instanceof DashboardActivity);
        // The expected strings are the seed database's AppDetails values, each stored under its
        // database key.
        assertEquals("5", preferences.SharePrefGetValue("update_version", null));
        assertEquals("seed_banner_placement", preferences.SharePrefGetValue("facebook_banner_id", null));
        assertEquals("seed_admob_interstitial", preferences.SharePrefGetValue("intertitial_id", null));
    }

    @Test
    public void tabsShowTheirTextsAndColourTheSelectedOne() throws Exception {
        Activity activity = Start.launch();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] texts = {"Home", "Popular", "Top Club"};
        for (int i = 0; i < 3; i++) {
            // Each tab uses a custom TextView with a left compound drawable, and only tab 0 starts
            // in the selected colour.
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(texts[i], tab.getText().toString());
            assertTrue(tab.getCompoundDrawables()[0] != null);
            assertEquals(i == 0 ? Color.rgb(204, 153, 51) : Color.rgb(204, 204, 204), tab.getCurrentTextColor());
        }
        // Checks the link from tab to pager first.
        tabs.getTabAt(1).select();
        Start.idle(100);
        assertEquals(1, pager.getCurrentItem());
        // Then from pager to tabs: the new tab takes the selected colour and the old one goes back
        // to grey.
        pager.setCurrentItem(2);
        Start.idle(100);
        assertEquals(Color.rgb(204, 153, 51), ((TextView) tabs.getTabAt(2).getCustomView()).getCurrentTextColor());
        assertEquals(Color.rgb(204, 204, 204), ((TextView) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());
    }

    @Test
    public void aNewerVersionMakesBackOpenTheUpdateScreenThatLeadsToTheStore() throws Exception {
        // A stored update_version of "6" before launch is enough for the dashboard to treat an
        // update as available.
        preferences.SharePrefSaveValue("update_version", "6");
        Activity activity = Start.launch();
        shadowOf(activity).clearNextStartedActivities();
        // With an update pending, back opens the notice instead of warning or exiting, and the
        // dashboard stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogUpdateAvaiable.class.getName(), update.getComponent().getClassName());

        // Built from the recorded intent, because Robolectric records started activities instead
        // of running them.
        Activity dialog = Robolectric.buildActivity(DialogUpdateAvaiable.class, update).setup().get();
        dialog.findViewById(R.id.button_update).performClick();
        assertEquals("market://details?id=taldetro.football.wallpaper.all",
                shadowOf(dialog).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpdateVersionThatIsNoNumberIsIgnored() throws Exception {
        // A value that is not a number must not count as newer, so back falls through to the exit
        // warning.
        preferences.SharePrefSaveValue("update_version", "six");
        DashboardActivity activity = (DashboardActivity) Start.launch();
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        assertFalse(activity.isUpdateAvaiable);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please click back press again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExitsAndALaterOneOnlyWarnsAgain() throws Exception {
        Activity activity = Start.launch();
        activity.onBackPressed();
        assertEquals("Please click back press again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the looper 2.1 s lets the two-second window run out, so the next back is a
        // fresh first press that warns again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Two toasts so far: the first warning and the repeat after the window closed.
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within two seconds of the last one, so the dashboard finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsOpensOnStartUntilTheUserRates() throws Exception {
        Activity activity = Start.launch();
        // With no rating stored, launch starts RateUsDialog.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateUsDialog.class.getName(), rate.getComponent().getClassName());

        Activity later = Robolectric.buildActivity(RateUsDialog.class, rate).setup().get();
        later.findViewById(R.id.button_rate_later).performClick();
        // Later only finishes and stores nothing, so DialogRateGet stays true.
        assertTrue(later.isFinishing());
        assertTrue(preferences.DialogRateGet());

        // A second dialog from the same intent checks rating now, which stores the flag and opens
        // the store page.
        Activity dialog = Robolectric.buildActivity(RateUsDialog.class, rate).setup().get();
        dialog.findViewById(R.id.button_rate_now).performClick();
        assertEquals("market://details?id=taldetro.football.wallpaper.all",
                shadowOf(dialog).getNextStartedActivity().getDataString());
        assertFalse(preferences.DialogRateGet());
        // Once rated, a new launch starts nothing at all.
        assertNull(shadowOf(Start.launch()).getNextStartedActivity());
    }

    @Test
    public void theDashboardShowsItsBannerAndItsLoadedInterstitial() throws Exception {
        Activity activity = Start.launch();
        assertTrue(((LinearLayout) activity.findViewById(R.id.layout_second)).getChildAt(0) instanceof AdView);
        // The single InterstitialAd log line after launch is the dashboard's own interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
