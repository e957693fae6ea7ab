/*
 * Mirrors a remote app-configuration record into shared preferences while the process starts.
 * onCreate turns on Firebase offline persistence and then calls LoadAppDetails, which attaches a
 * value listener to the FootballWallpaper/AppDetails path. Each time that data arrives or changes,
 * its seven string fields are written to preferences under the same keys DashboardActivity reads.
 * The writes happen asynchronously, so the activity may read values saved on an earlier run, or
 * the defaults it passes, before the first callback lands.
 */
package taldetro.football.wallpaper.all;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.ModalClass.ApplicationModal;

public class ApplicationClass extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        FunctionCollection functionCollection = new FunctionCollection(this);

        // Firebase allows this only before any other use of the database instance, so it has to
        // stay ahead of LoadAppDetails, which calls getReference.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        functionCollection.SharePrefGetValue("app_id", "1");

        LoadAppDetails(functionCollection, this);
    }

    public void LoadAppDetails(final FunctionCollection functionCollection, Context context){

        // Listen for app details and store them in shared preferences
        try {
            DatabaseReference mAppInfoDatabase =  FirebaseDatabase.getInstance().getReference().child("FootballWallpaper/AppDetails");

            // keepSynced keeps this path fetched and cached even without other listeners, so with
            // persistence enabled a later cold start can deliver the last known values while
            // offline.
            mAppInfoDatabase.keepSynced(true);
            // The listener is not removed in this class, so onDataChange runs once with the
            // current or cached value and again on every remote change for as long as the process
            // lives.
            mAppInfoDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("DashboardActivityLog2", "snapshot : "+dataSnapshot);
                    // Maps the snapshot onto ApplicationModal by property name; when nothing
                    // exists at the path getValue returns null, and the guard below then leaves
                    // the stored preferences as they were.
                    ApplicationModal post = dataSnapshot.getValue(ApplicationModal.class);
                    Log.d("DashboardActivityLog22", "post : "+post);
                    if(post!=null) {
                        String app_id         = post.getApp_id();
                        String update_type         = post.getUpdate_type();
                        String update_version         = post.getUpdate_version();
                        String facebook_banner_id         = post.getFacebook_banner_id();
                        String facebook_inter_id         = post.getFacebook_inter_id();
                        String intertitial_id         = post.getIntertitial_id();
                        String banner_id         = post.getBanner_id();

                        // A field missing from the record arrives here as null and is passed on
                        // unchanged.
                        functionCollection.SharePrefSaveValue("app_id",app_id);
                        functionCollection.SharePrefSaveValue("update_type",update_type);
                        functionCollection.SharePrefSaveValue("update_version",update_version);
                        functionCollection.SharePrefSaveValue("facebook_banner_id",facebook_banner_id);
                        functionCollection.SharePrefSaveValue("facebook_inter_id",facebook_inter_id);
                        functionCollection.SharePrefSaveValue("intertitial_id",intertitial_id);
                        functionCollection.SharePrefSaveValue("banner_id",banner_id);

                        Log.d("DashboardActivityLog2", "app_id : "+app_id);
                        Log.d("DashboardActivityLog2", "update_type : "+update_type);
                        Log.d("DashboardActivityLog2", "update_version : "+update_version);
                        Log.d("DashboardActivityLog2", "facebook_banner_id : "+facebook_banner_id);
                        Log.d("DashboardActivityLog2", "facebook_inter_id : "+facebook_inter_id);
                        Log.d("DashboardActivityLog2", "intertitial_id : "+intertitial_id);
                        Log.d("DashboardActivityLog2", "banner_id : "+banner_id);
                    }

                    Log.d("DashboardActivityLog2", "mAdsDatabase : "+mAppInfoDatabase);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Runs when the read is refused, for example by database rules; only the error
                    // code is logged, and earlier stored values stay in place.
                    Log.d("DashboardActivityLog2", "The read failed " + databaseError.getCode());
                }
            });
        }catch (Exception ex){
            Log.d("DashboardActivityLog2", "ex : "+ex.toString());
            ex.printStackTrace();
        }
    }

}
