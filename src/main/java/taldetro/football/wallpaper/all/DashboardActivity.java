/*
 * Hosts the main screen: a three-page ViewPager with custom tab views, plus a banner and an
 * interstitial ad. onCreate first decodes every asset under "wallpaper" into shared singletons. It
 * then reads the configuration that ApplicationClass stores in preferences into fields, and the ad
 * methods use the placement ids from those fields, so CheckAppUpdates has to run before them. The
 * update flag set there turns the back button from a double-press exit into opening the update
 * dialog. Both ads are released in ClearAdsVariable, on exit and in onDestroy.
 */
package taldetro.football.wallpaper.all;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solution.piece.codelibrary.DialogUpdateAvaiable;
import solution.piece.codelibrary.FragmentAnimation.ZoomOutTransformation;
import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.RateUsDialog;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.OpenClubWallpaper.Fragment_Club;
import taldetro.football.wallpaper.all.OpenFavouriteWallpaper.Fragment_Favourite;
import taldetro.football.wallpaper.all.OpenPopularWallpaper.Fragment_Popular;

public class DashboardActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled from shared preferences by CheckAppUpdates; fields after the point where that method
     * fails stay null.
     */
    String app_id, update_type, facebook_banner_id, facebook_inter_id, intertitial_id, banner_id;
    /**
     * Indexed by tab position 0 to 2, in the same order the fragments are added in setupViewPager.
     */
    private int[] tab_Icons = {
            R.drawable.tab_icon_home,
            R.drawable.tab_icon_popular,
            R.drawable.tab_icon_category
    };
    /**
     * Index 1 colours the selected tab's label and index 0 colours the others.
     */
    private int[] tabTextColor = {
            Color.rgb(204, 204, 204),
            Color.rgb(204, 153, 51)
    };
    InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Set by CheckAppUpdates; while true, the back button never exits the app.
     */
    boolean isUpdateAvaiable = false;
    /**
     * Remote version number, compared against the hard-coded current version in CheckAppUpdates.
     */
    int update_version = 1;

    FunctionCollection functionCollection;

    /**
     * Stays true for two seconds after a first back press; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_dashboard);
        functionCollection = new FunctionCollection(this);

        // Fills the wallpaper list before SetupPagerAndTabs builds the fragments.
        AsignValueToArrays();

        // Must come before showFullScreenAd and showBannerAd, because they read the placement id
        // fields this call fills.
        CheckAppUpdates();

        // When DialogRateGet returns true, the rate dialog is started as a separate activity on
        // top of the dashboard.
        if(functionCollection.DialogRateGet()) {
            // Call Rate us dialog
            startActivity(new Intent(DashboardActivity.this, RateUsDialog.class));
        }

        // The interstitial shows itself from its onAdLoaded callback, so it can appear over the
        // dashboard at any moment after this call.
        showFullScreenAd();
        showBannerAd();
        SetupPagerAndTabs();
    }

    public void SetupPagerAndTabs(){

        viewPager =  findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the three tabs exist only after
        // setupViewPager has run; setupTabIcons depends on getTabAt(0) to getTabAt(2) being
        // non-null.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Passing true reverses the drawing order of the pages while ZoomOutTransformation
        // animates each swipe.
        viewPager.setPageTransformer(true, new ZoomOutTransformation());
    }


    private void setupTabIcons() {
        // Each tab gets its own inflated TextView with the icon to the left of the text; tab 0
        // starts in the selected colour because the pager opens on page 0.
        final TextView tabzero = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabzero.setText("Home");
        tabzero.setTextSize(12);
        tabzero.setTextColor(tabTextColor[1]);
        tabzero.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[0], 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabzero);

        final TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Popular");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[1], 0, 0, 0);
        tabOne.setTextColor(tabTextColor[0]);
        tabLayout.getTabAt(1).setCustomView(tabOne);

        final TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabtwo.setText("Top Club");
        tabtwo.setTextColor(tabTextColor[0]);
        tabtwo.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[2], 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabtwo);

        // Recolours all three labels on every selection, so only the label at the selected
        // position carries tabTextColor[1]. Example: selecting position 2 gives tabtwo index 1 and
        // gives tabzero and tabOne index 0.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();

                if (tabPosition == 0) {
                    tabzero.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[0], 0, 0, 0);
                    tabzero.setTextColor(tabTextColor[1]);
                    tabzero.setTextSize(12);
                }else {
                    tabzero.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[0], 0, 0, 0);
                    tabzero.setTextColor(tabTextColor[0]);
                    tabzero.setTextSize(12);
                }

                if (tabPosition == 1) {
                    tabOne.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[1], 0, 0, 0);
                    tabOne.setTextColor(tabTextColor[1]);
                    tabOne.setTextSize(12);
                }else {
                    tabOne.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[1], 0, 0, 0);
                    tabOne.setTextColor(tabTextColor[0]);
                    tabOne.setTextSize(12);
                }

                if (tabPosition == 2) {
                    tabtwo.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[2], 0, 0, 0);
                    tabtwo.setTextColor(tabTextColor[1]);
                    tabtwo.setTextSize(12);
                }else {
                    tabtwo.setCompoundDrawablesWithIntrinsicBounds(tab_Icons[2], 0, 0, 0);
                    tabtwo.setTextColor(tabTextColor[0]);
                    tabtwo.setTextSize(12);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The order of addFrag calls fixes the tab order, and the getTabAt indices and tab_Icons must
     * follow it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new Fragment_Favourite(), "Home");
        adapter.addFrag(new Fragment_Popular(), "Popular");
        adapter.addFrag(new Fragment_Club(), "Top Club");

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only through addFrag, so index i of
     * each list belongs to page i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // With an update pending, every back press opens the update dialog and the activity never
        // finishes from here.
        if(isUpdateAvaiable){
            startActivity(new Intent(DashboardActivity.this, DialogUpdateAvaiable.class));
        }else {
            // Example: presses at 0 s and 1.5 s exit the app, while a second press at 2.5 s finds
            // the flag already cleared and only shows the toast again.
            if (doubleBackToExitPressedOnce) {
                // Releases both ads before finishAffinity closes this activity and those below it
                // in the task.
                ClearAdsVariable();
                finishAffinity();
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            FunctionCollection.DisplayCustomizeToast(this, "Please click back press again to exit", Toast.LENGTH_LONG, 6, true);


            // Clears the flag after 2000 ms, so a single press does not arm the exit for longer
            // than that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }



    }

    /**
     * Reads the configuration saved by ApplicationClass, falling back to the listed defaults for
     * any key that has not been stored yet.
     */
    public void CheckAppUpdates() {
        try {
            // Get value application database

            app_id = functionCollection.SharePrefGetValue("app_id","1");
            update_type = functionCollection.SharePrefGetValue("update_type","normal");
            // parseInt throws on a non-numeric stored value; the catch then returns with the later
            // id fields still null and isUpdateAvaiable left false, as on a fresh activity.
            update_version = Integer.parseInt(functionCollection.SharePrefGetValue("update_version","1"));
            facebook_banner_id = functionCollection.SharePrefGetValue("facebook_banner_id","1");
            facebook_inter_id = functionCollection.SharePrefGetValue("facebook_inter_id","1");
            intertitial_id = functionCollection.SharePrefGetValue("intertitial_id","1");
            banner_id = functionCollection.SharePrefGetValue("banner_id","1");

            // Current app version
            int versionCode = 5;
            Log.d("DashboardActivityLog", "Current version : "+versionCode);

            // Check with database version
            if (update_version > versionCode){
                Log.d("DashboardActivityLog", "Update Available");
                isUpdateAvaiable = true;
            }else {
                Log.d("DashboardActivityLog", "Update Not Available");
                isUpdateAvaiable = false;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Lists every file under assets/wallpaper and decodes each into a Drawable at the same index
     * as its name. It then publishes the name list through FootballUniSingleton and the drawable
     * array through SharedPrefManager.
     */
    public void AsignValueToArrays(){
        try {
            String[] files = getAssets().list("wallpaper");
            List<String> wallpaper = new ArrayList<>(Arrays.asList(files));

            Drawable[] drawables = new Drawable[wallpaper.size()];

            for (int i = 0; i < wallpaper.size(); i++) {
                String filepath = "wallpaper/" + wallpaper.get(i);
                // try-with-resources closes each stream after decoding; a file that cannot be
                // opened throws and ends the method before either singleton is assigned.
                try (InputStream stream = getAssets().open(filepath)) {
                    drawables[i] = Drawable.createFromStream(stream, null);
                }
            }

            // Get instance
            FootballUniSingleton.getInstance(this).listImages = wallpaper;
            SharedPrefManager.getInstance(this).drawables = drawables;

            Log.d("SifatLoggg22", "listImages : "+FootballUniSingleton.getInstance(this).listImages.size());
            Log.d("SifatLoggg22", "drawables : "+SharedPrefManager.getInstance(this).drawables.length);
        }catch (Exception ex){
            return;
        }


        Log.d("SifatLoggg22", "size : "+FootballUniSingleton.getInstance(this).listImages.size());
        Log.d("SifatLoggg22", "size : "+SharedPrefManager.getInstance(this).drawables.length);
    }


    /**
     * Builds a 90-dp-high banner using the facebook_banner_id placement and adds it to
     * layout_second before loading; load errors are only logged.
     */
    public void showBannerAd() {

        //// Facebook libraries
        mAdView = new AdView(this, facebook_banner_id, AdSize.BANNER_HEIGHT_90);

        LinearLayout adContainer = findViewById(R.id.layout_second);

        adContainer.addView(mAdView);

        // Set an ad listener .
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("addddd", "  error "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d("addddd", " onAdLoaded ");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("addddd", " onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad Impression logged callback
                Log.d("addddd", " onLonggingImression ");
            }
        });
        // request a banner ad.
        mAdView.loadAd();
    }

    /**
     * The interstitial uses the facebook_inter_id placement and is displayed from onAdLoaded as
     * soon as it is filled; a failed load is only logged, and nothing else follows.
     */
    public void showFullScreenAd(){
        // Create the interstitial ad
        mInterstitialAd = new InterstitialAd(this, facebook_inter_id);

        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("FacebookAdsLogs", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                mInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        ClearAdsVariable();
        super.onDestroy();


    }

    /**
     * Null checks guard against calls made before the ad objects exist; the method runs on a
     * double-press exit and again from onDestroy.
     */
    public void ClearAdsVariable(){
        if(mInterstitialAd!=null){
            mInterstitialAd.destroy();
        }

        if(mAdView!=null){
            mAdView.destroy();
        }
    }
}
