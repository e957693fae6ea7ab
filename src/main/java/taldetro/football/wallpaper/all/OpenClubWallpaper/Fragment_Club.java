/*
 * Shows club entries from the Firebase Realtime Database path FootballWallpaper/ClubName in a
 * one-column RecyclerView. onCreateView inflates the layout and calls DisplayDataFunction, which
 * attaches a value listener. Each delivery refills the shared list field with ModalClub objects
 * and hands it to ShowClubList, which builds a fresh layout manager and adapter. onResume also
 * calls ShowClubList with the same list, so if it runs before the first delivery the grid is built
 * from an empty list. onDestroyView detaches the listener, and the next onCreateView attaches a
 * new one with a new list.
 */
package taldetro.football.wallpaper.all.OpenClubWallpaper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import solution.piece.codelibrary.ModalClass.ModalClub;

import taldetro.football.wallpaper.all.AdapterClasses.AdapterClub;
import taldetro.football.wallpaper.all.R;

public class Fragment_Club extends Fragment {

    RecyclerView recyclerview_images;
    List<ModalClub> list;
    /**
     * mDatabase and valueEventListener are kept as fields so onDestroyView can detach the same
     * listener from the same reference.
     */
    DatabaseReference mDatabase;
    ValueEventListener valueEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_club, container, false);

        recyclerview_images = view.findViewById(R.id.recyclerview_images);


        Log.d("AppLoggg22", "dataSnapshot 2222" );


        // Must follow the findViewById above, because the listener's callbacks call ShowClubList,
        // which uses recyclerview_images.
        DisplayDataFunction();
        return view;
    }




    public void DisplayDataFunction() {
        try {

            Log.d("AppLogggss", "DisplayDataFunction");
            mDatabase = FirebaseDatabase.getInstance().getReference().child("FootballWallpaper/ClubName");
            // keepSynced(true) makes the Firebase client keep this path's data up to date locally
            // even while no listener is attached.
            mDatabase.keepSynced(true);
            // Created here, before the listener is added, so onDataChange has a list to clear and
            // fill and onResume has one to show.
            list = new ArrayList<>();
            // The listener stays attached until the view is destroyed, so onDataChange runs again
            // on every change under the path. Each run refills the same list and rebuilds the
            // adapter.
            valueEventListener = mDatabase.addValueEventListener(new ValueEventListener() {
                // A cancelled read, such as one refused by database rules, changes nothing, so the
                // list and grid keep their last contents.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Log.d("AppLogggss", "snapshot 3 "+snapshot);
                    // each snapshot holds the whole node, so rebuild the list from scratch
                    list.clear();
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                        // getValue maps each child's fields onto a ModalClub. Children come in key
                        // order, so the grid lists clubs sorted by their database keys.
                        ModalClub post = postSnapshot.getValue(ModalClub.class);
                        Log.d("AppLoggg", "post 3 "+post.getClub_image());
                        Log.d("AppLoggg", "post 3 "+post.getClub_name());
                        list.add(post);
                    }

                    ShowClubList(list);
                }
            });
        } catch (Exception exception) {
            Log.d("AppLogggss", "ex : "+exception.toString());
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mDatabase is assigned before the listener, so a non-null listener means the reference is
        // set too.
        if (valueEventListener != null) {
            mDatabase.removeEventListener(valueEventListener);
        }
    }

    public void onResume() {
        super.onResume();

        //Creating adapter with contect and list as parameter
        ShowClubList(list);
        Log.d("AppLoggg2", "onResume Fragment is Called ");
    }




    /**
     * Called on every data change and on every resume. Each call replaces the layout manager and
     * the adapter rather than updating the existing ones, so the list starts again at the top.
     */
    public void ShowClubList(List<ModalClub> list) {


        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);


        // single column grid
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerview_images.setLayoutManager(layoutManager);
        recyclerview_images.setItemAnimator(new DefaultItemAnimator());

        AdapterClub adapter = new AdapterClub(getActivity(), list);

        recyclerview_images.setAdapter(adapter);
        // This animator, with 1000 ms add and remove animations, is the one left in effect,
        // replacing the default one set above.
        recyclerview_images.setItemAnimator(itemAnimator);
        adapter.notifyDataSetChanged();


    }


}
