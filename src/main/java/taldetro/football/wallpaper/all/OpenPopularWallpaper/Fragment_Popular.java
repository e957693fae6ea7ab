/*
 * Shows the popular wallpapers in a two-column grid fed by the Firebase Realtime Database node
 * FootballWallpaper/Football. onCreateView finds the RecyclerView and registers a value listener.
 * On every data change the listener rebuilds the list of ModalPopular items, with each child key
 * set as the id, and passes it to ShowPopularGrid. ShowPopularGrid publishes the list on
 * FootballUniSingleton, where PopularWallpaperActivity reads it, and sets a fresh adapter.
 * onResume redraws from the same list, and onDestroyView removes the listener.
 */
package taldetro.football.wallpaper.all.OpenPopularWallpaper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import solution.piece.codelibrary.ModalClass.ModalPopular;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.AdapterClasses.AdapterPopular;
import taldetro.football.wallpaper.all.R;

public class Fragment_Popular extends Fragment {


    RecyclerView recyclerview_images;
    /**
     * One list object is created per DisplayDataFunction call; the listener clears and refills it
     * in place, and the same reference is stored in FootballUniSingleton.
     */
    List<ModalPopular> list;
    DatabaseReference mDatabase;
    ValueEventListener valueEventListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);

        recyclerview_images = view.findViewById(R.id.recyclerview_images);
        DisplayDataFunction();

        return view;

    }


    public void DisplayDataFunction() {
        try {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("FootballWallpaper/Football");
            list = new ArrayList<>();
            // addValueEventListener returns the listener passed in, and it is kept so
            // onDestroyView can remove it. Firebase calls it once with the current data and again
            // after each change.
            valueEventListener = mDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // each snapshot holds the whole node, so rebuild the list from scratch
                    list.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        ModalPopular modalPopular = dataSnapshot.getValue(ModalPopular.class);
                        // The key is not one of the child's fields, so it is copied in as the id
                        // that PopularWallpaperActivity passes to each page.
                        modalPopular.setId(dataSnapshot.getKey());
                        Log.d("DevLoggg", "getCategory_name 3 " + modalPopular.getPlayer_name());
                        Log.d("DevLoggg", "getImage_url 3 " + modalPopular.getImage_url());
                        list.add(modalPopular);

                    }
                    // Runs on every change, so the grid is rebuilt with a new adapter each time
                    // the node changes.
                    ShowPopularGrid(list);

                }

                // A cancelled read, for example one refused by database rules, leaves the grid as
                // it was.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }


            });

        } catch (Exception e) {
            Log.d("DevLog", "ex : " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Removes the listener that onCreateView added, so it stops updating this view and the shared
     * list once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (valueEventListener != null) {
            mDatabase.removeEventListener(valueEventListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the list exists here; before the first snapshot
        // arrives it is empty and the grid shows no items.
        ShowPopularGrid(list);
        Log.d("DevLoggg2", "onResume Fragment is Called ");

    }


    public void ShowPopularGrid(List<ModalPopular> popular_image_list) {

        FootballUniSingleton.getInstance(getActivity());
        // PopularWallpaperActivity builds its pages from this list and opens the one at
        // clickedImagePosition, so the grid and the pager share item order.
        FootballUniSingleton.popular_image_list = popular_image_list;
        Log.d("DevLoggg231", "list.length 1    " + popular_image_list.size());

        // Items added to or removed from the grid animate over 1000 ms; this animator replaces the
        // default one set a few lines below.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        // Two columns; items fill left to right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview_images.setLayoutManager(gridLayoutManager);
        recyclerview_images.setItemAnimator(new DefaultItemAnimator());
        AdapterPopular adapterPopular = new AdapterPopular(getActivity(), popular_image_list);
        recyclerview_images.setAdapter(adapterPopular);
        recyclerview_images.setItemAnimator(itemAnimator);
        adapterPopular.notifyDataSetChanged();

    }
}
