/*
 * Hosts a ViewPager of FragmentPopularWallpaper pages, one for each item of the list held by
 * FootballUniSingleton, and opens it at clickedImagePosition. onCreate also reads ad ids from
 * shared preferences and shows a banner. Depending on a counter in SharedPrefManager, it also
 * loads an interstitial, which onBackPressed shows if it has loaded. The activity and the pager
 * are kept in static fields; onDestroy clears them only if no newer instance has replaced them,
 * and destroys the ad objects.
 */
package taldetro.football.wallpaper.all.OpenPopularWallpaper;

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
import solution.piece.codelibrary.ModalClass.ModalPopular;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.AdapterClasses.FragmentAdapter;
import taldetro.football.wallpaper.all.R;
import taldetro.football.wallpaper.all.SharedPrefManager;

public class PopularWallpaperActivity extends AppCompatActivity {


    //other regular variables
    FragmentAdapter pagerAdapter;
    /**
     * Static so pages can finish this activity from their back button. It holds the most recently
     * created instance until that is destroyed.
     */
    public static Activity activity;
    //classes
    FunctionCollection functionCollection;
    /**
     * Static like activity and cleared with it in onDestroy, only when this instance is still the
     * current one.
     */
    static ViewPager viewPager;

    // ads variables
    String app_id, facebook_banner_id, facebook_inter_id, intertitial_id, banner_id;

    // ads objects
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_popular_wallpaper);

        // Set before any page exists, so the back button on every page finishes this instance.
        activity = this;

        functionCollection = new FunctionCollection(PopularWallpaperActivity.this);
        // Must run before showBannerAd and showFullScreenAd, which read the ids it sets.
        LoadAdIds();

        //----------------------------Ads
        // the interstitial is only loaded when the ad counter is at its second stage
        if(SharedPrefManager.getInstance(this).count_ads_third == 1){
            // Trace: at 1 this visit only moves the counter to 2; on a later visit, 2 loads the
            // interstitial; a back press while it is loaded sets 3; at 3 no interstitial is loaded
            // any more. Any other value does nothing here.
            SharedPrefManager.getInstance(this).count_ads_third = 2;
        }
        else
        if(SharedPrefManager.getInstance(this).count_ads_third == 2)
        {
            showFullScreenAd();
        }
        else
        if(SharedPrefManager.getInstance(this).count_ads_third == 3){
            SharedPrefManager.getInstance(this).count_ads_third = 3;
            ClearAdsVariable();
        }


        // The banner is loaded on every visit, whatever the counter is.
        showBannerAd();

        //---------------------Image variables
        List<ModalPopular> popular_image_list =  FootballUniSingleton.getInstance(this).popular_image_list;
        int position = FootballUniSingleton.getInstance(this).clickedImagePosition;
        Log.d("DevLoggg231", "position 2    " +position );
        // The list must be non-null here, since size() is called on it before any page is built.
        Log.d("DevLoggg231", "list.length 2    " + popular_image_list.size() );
        //---------------------
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        addingFragmentsToPagerAdapter(popular_image_list);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setPageTransformer(true, new ZoomOutTransformation());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setCurrentItem(position);
    }



    private void addingFragmentsToPagerAdapter(List<ModalPopular> popular_image_list) {
        try {
            // One page per item in list order, so a page index equals its list index, and
            // setCurrentItem(position) opens the tapped item.
            for (int i = 0; i < popular_image_list.size(); i++) {
                 String imageid = popular_image_list.get(i).getId();
                 String image_url = popular_image_list.get(i).getImage_url();
                 String player_name = popular_image_list.get(i).getPlayer_name();
                pagerAdapter.addFragments(new FragmentPopularWallpaper(imageid, image_url,player_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoadAdIds() {
        // Each key falls back to "1" when it is not stored.
        app_id = functionCollection.SharePrefGetValue("app_id", "1");
        facebook_banner_id = functionCollection.SharePrefGetValue("facebook_banner_id", "1");
        facebook_inter_id = functionCollection.SharePrefGetValue("facebook_inter_id", "1");
        intertitial_id = functionCollection.SharePrefGetValue("intertitial_id", "1");
        banner_id = functionCollection.SharePrefGetValue("banner_id", "1");

    }


    public void showBannerAd() {

        // A banner 50 dp high, added into layout_second.
        mAdView = new AdView(this, facebook_banner_id, AdSize.BANNER_HEIGHT_50);
        // This needs layout_second to be a LinearLayout in activity_popular_wallpaper.
        LinearLayout adContainer = findViewById(R.id.layout_second);
        adContainer.addView(mAdView);
        AdListener adListener = new AdListener() {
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
        };
        // The listener is set before loadAd so load results reach it; its callbacks only log.
        mAdView.setAdListener(adListener);
        mAdView.loadAd();

    }


    public void showFullScreenAd(){
        // Loads only; the ad is shown later in onBackPressed, and only once isAdLoaded() is true.
        mInterstitialAd = new InterstitialAd(this, facebook_inter_id);


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
        };

        mInterstitialAd.setAdListener(interstitialAdListener);
        mInterstitialAd.loadAd();
    }



    @Override
    public void onBackPressed() {
        // If the ad has not loaded yet, back closes the screen without it and the counter stays as
        // it was.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            SharedPrefManager.getInstance(this).count_ads_third = 3;
            mInterstitialAd.show();
        }
        // Runs whether or not the interstitial was shown, so the activity finishes in both cases.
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
     * Each destroy call is guarded by a null check, so this can run when either ad object was
     * never created.
     */
    public void ClearAdsVariable(){
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
