/*
 * Shows one club's wallpapers as swipeable full-screen pages, one FragmentClubWallpaper for each
 * entry in FootballUniSingleton.club_image_list. A banner ad is always added, and the ad IDs come
 * from shared preferences first. The static counter SharedPrefManager.count_ads_first decides the
 * interstitial. The value 1 only moves it to 2. The value 2 loads an interstitial, which
 * onBackPressed shows once it is ready and then sets the counter to 3. The value 3 loads none.
 * Pages close this screen through the static activity field, which onDestroy clears.
 */
package taldetro.football.wallpaper.all.OpenClubWallpaper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

import solution.piece.codelibrary.FragmentAnimation.ZoomOutTransformation;
import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.ModalClass.ModalClub;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.AdapterClasses.FragmentAdapter;
import taldetro.football.wallpaper.all.R;
import taldetro.football.wallpaper.all.SharedPrefManager;

public class ClubWallpaperActivity extends AppCompatActivity {
    /**
     * Static so each page's back button can finish this activity. Cleared when it is destroyed.
     */
    public static Activity activity;

    /**
     * Created only when the counter is 2; otherwise it stays null and back press shows nothing.
     */
    InterstitialAd mInterstitialAd;
    FragmentAdapter pagerAdapter;
    /**
     * Static, like activity, and set to null in onDestroy by the instance that owns it.
     */
    static ViewPager viewPager;
    FunctionCollection functionCollection;
    /**
     * Filled by LoadAdIds. Each one falls back to "1" when no value has been saved.
     */
    String app_id,facebook_banner_id,facebook_inter_id,
            intertitial_id,banner_id;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_club_wallpaper);

        // Set before the pages exist, so each page's back button can find this screen.
        activity = this;
        functionCollection = new FunctionCollection(this);

        // Must run before showFullScreenAd and showBannerAd, because both read the IDs loaded
        // here.
        LoadAdIds();

        // Example run: the first opening with 1 loads no interstitial and sets 2. The next opening
        // loads one. If that ad is shown on back press, the counter becomes 3, and later openings
        // take the last branch.
        if (SharedPrefManager.count_ads_first == 1) {
            SharedPrefManager.count_ads_first = 2;
        } else if (SharedPrefManager.count_ads_first == 2) {

            // Only starts loading here; the ad is shown later, from onBackPressed.
            showFullScreenAd();

        } else if (SharedPrefManager.count_ads_first == 3) {
            SharedPrefManager.count_ads_first = 3;
            ClearAdsVariable();
        }


        showBannerAd();

            // Set by AdapterClub just before this screen starts, and read only once, here.
            final List<ModalClub> category_list = FootballUniSingleton.club_image_list;

            viewPager = findViewById(R.id.viewPager);
                pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
                // All pages are added before setAdapter, so the pager sees the full count on its
                // first layout.
                addingFragmentsToPagerAdapter(category_list);
                viewPager.setAdapter(pagerAdapter);


        // true draws pages in reverse order while ZoomOutTransformation scales and fades them
        // during a swipe.
        viewPager.setPageTransformer(true, new ZoomOutTransformation());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Adds one page per entry, in list order. The try surrounds the whole loop, so an exception
     * stops it and keeps only the pages added before the failing entry.
     */
    private void addingFragmentsToPagerAdapter(List<ModalClub> category_list) {

        try {

            for (int j=0;j<category_list.size();j++){

                Log.d("GetCheckLog21333", "addingFragmentsToPagerAdapter : "+category_list.get(j).getId());

                String id = category_list.get(j).getId();
                String url = category_list.get(j).getImage_url();
                String player_name = category_list.get(j).getPlayer_name();


            // Each page gets its own id, URL and player name.
            pagerAdapter.addFragments(new FragmentClubWallpaper(id,url,player_name));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void LoadAdIds() {

        // Reads the saved ad IDs into the fields, using "1" wherever nothing was stored.
        app_id = functionCollection.SharePrefGetValue("app_id", "1");
        facebook_banner_id = functionCollection.SharePrefGetValue("facebook_banner_id", "1");
        facebook_inter_id = functionCollection.SharePrefGetValue("facebook_inter_id", "1");
        intertitial_id = functionCollection.SharePrefGetValue("intertitial_id", "1");
        banner_id = functionCollection.SharePrefGetValue("banner_id", "1");

    }


    /**
     * The banner is added to layout_second before loading, and its listener only logs.
     */
    public void showBannerAd() {

        // Uses facebook_banner_id loaded in LoadAdIds and is placed in layout_second.
        mAdView = new AdView(this, facebook_banner_id, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.layout_second);
        adContainer.addView(mAdView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("addddd", "  error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("addddd", " onAdLoaded ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("addddd", " onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("addddd", " onLonggingImression ");
            }
        });

        mAdView.loadAd();
    }


    /**
     * Only requests the ad; showing it waits until onBackPressed. The listener only logs load
     * errors.
     */
    public void showFullScreenAd() {

       mInterstitialAd = new InterstitialAd(this, facebook_inter_id);

        // Set listeners for the Interstitial Ad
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
                // Ad error callback
                Log.e("FacebookAdsLogs", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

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
    public void onBackPressed() {

        // Without a loaded ad, back press simply closes the screen.
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isAdLoaded()) {
                // Set before show, so no later opening loads another interstitial while the
                // counter stays 3.
                SharedPrefManager.count_ads_first = 3;
                mInterstitialAd.show();
            }
        }
        // Runs even when the ad was just shown, so this screen closes while the interstitial is on
        // display.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees whichever ad objects this instance created.
        ClearAdsVariable();
        // A destroyed screen lets go of the static references, unless a newer one holds them.
        if (activity == this) {
            activity = null;
            viewPager = null;
        }
        super.onDestroy();
    }

    /**
     * Each ad is null-checked because either one may never have been created on this instance.
     */
    public void ClearAdsVariable() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }

    }


}
