/*
 * Shows the favourite wallpapers as full-screen pages in a ViewPager, opening on the one that was
 * tapped, alongside Facebook ads SDK banner and interstitial ads. onCreate reads the ad ids,
 * advances the ad counter held on SharedPrefManager and adds the banner. It then builds one
 * FragmentFavouriteWallpaper per entry of FootballUniSingleton.listImages, taking each image from
 * SharedPrefManager.drawables. The interstitial is only loaded in onCreate, and onBackPressed
 * shows it if it has finished loading by then. The static activity field lets each page close this
 * screen; it and viewPager are cleared in onDestroy together with the ads.
 */
package taldetro.football.wallpaper.all.OpenFavouriteWallpaper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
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
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.AdapterClasses.FragmentAdapter;
import taldetro.football.wallpaper.all.R;
import taldetro.football.wallpaper.all.SharedPrefManager;

public class FavouriteWallpaperActivity extends AppCompatActivity {

    /**
     * Static so each page fragment can finish this screen from its back button. It holds the
     * latest instance until that is destroyed.
     */
    public static Activity activity;

    String app_id , facebook_banner_id , facebook_inter_id , intertitial_id , banner_id;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    FunctionCollection functionCollection;

    FragmentAdapter pagerAdapter;

    /**
     * Static and shared by every instance of this screen; onDestroy clears it only when the
     * destroyed instance is the one held in activity.
     */
    static ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With portrait fixed here, device rotation does not change this screen's orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_favourite_wallpaper);

        activity = this;

        functionCollection = new FunctionCollection(this);
        // Must run before the ad methods below, which pass facebook_banner_id and
        // facebook_inter_id to the ad constructors.
        LoadAdIds();

        // ad counter: 1 -> 2, 2 loads the interstitial, 3 clears ads

        if(SharedPrefManager.getInstance(this).count_ads_second == 1){
            SharedPrefManager.getInstance(this).count_ads_second = 2 ;
        }else if(SharedPrefManager.getInstance(this).count_ads_second == 2){
            showFullScreenAd();
        }else if(SharedPrefManager.getInstance(this).count_ads_second == 3){
            SharedPrefManager.getInstance(this).count_ads_second = 3 ;
            ClearAdsVariable();
        }

        Log.d("addddd", " size : "+SharedPrefManager.getInstance(this).count_ads_second);

        showBannerAd();



        //Initializing viewpager
        List<String> listImages = FootballUniSingleton.getInstance(this).listImages;

        int clickedImagePosition = FootballUniSingleton.getInstance(this).clickedImagePosition;

        viewPager = findViewById(R.id.viewPager);
        //Initializing the viewpagerAdapter
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());


        //Adding fragments
        for(int item=0;item<listImages.size();item++){
            pagerAdapter.addFragments(new FragmentFavouriteWallpaper(SharedPrefManager.getInstance(this).drawables[item]));
        }

        //Adding the pagerAdapter to pager
        viewPager.setAdapter(pagerAdapter);
        // The true argument makes ViewPager draw its pages in reverse order while the transformer
        // scales them during a swipe.
        viewPager.setPageTransformer(true, new ZoomOutTransformation());


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Set after the adapter so the pages exist; ViewPager clamps a position outside the page
        // range to the first or last page.
        viewPager.setCurrentItem(clickedImagePosition);

    }


    public void LoadAdIds() {
        app_id = functionCollection.SharePrefGetValue("app_id", "1");
        facebook_banner_id = functionCollection.SharePrefGetValue("facebook_banner_id", "1");
        facebook_inter_id = functionCollection.SharePrefGetValue("facebook_inter_id", "1");
        intertitial_id = functionCollection.SharePrefGetValue("intertitial_id", "1");
        banner_id = functionCollection.SharePrefGetValue("banner_id", "1");
    }



    /**
     * Adds the banner view to the layout_second container before loading it. The listener only
     * logs, so a failed load leaves an empty banner view in the container.
     */
    public void showBannerAd() {

        mAdView = new AdView(this, facebook_banner_id , AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.layout_second);
        adContainer.addView(mAdView);

        // Set a listener to get notified on changes or when the user interact with the ad.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("addddd", "  error "+adError.getErrorMessage());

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
     * Only creates and starts loading the interstitial. loadAd returns at once and the ad becomes
     * showable later, which onBackPressed checks with isAdLoaded.
     */
    public void showFullScreenAd(){

        mInterstitialAd = new InterstitialAd(this, facebook_inter_id);
        // Set a listener to get notified on changes or when the user interact with the ad.
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(
                        "FacebookAdsLogs",
                        "Interstitial ad failed to load: " + adError.getErrorMessage());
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
        // The counter is set to 3 before show(), so later openings stop loading interstitials.
        // super.onBackPressed then finishes this screen while the ad is displayed.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            SharedPrefManager.getInstance(this).count_ads_second = 3;
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ClearAdsVariable();
        // A destroyed screen lets go of the static references, unless a newer one holds them.
        if (activity == this) {
            activity = null;
            viewPager = null;
        }
        super.onDestroy();
    }

    /**
     * Each ad is destroyed only if its field is set, so this may run whether or not the
     * interstitial branch in onCreate ran.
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
