/*
 * Shows the favourite wallpapers in a two-column grid. The grid is rebuilt in onResume rather than
 * onCreateView, so each return to the screen reads FootballUniSingleton.listImages and
 * SharedPrefManager.drawables afresh. ShowFavouriteGrid wraps each drawable, by index, in a
 * ModalFavourite and hands the new list to a new AdapterFavourite.
 */
package taldetro.football.wallpaper.all.OpenFavouriteWallpaper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import solution.piece.codelibrary.ModalClass.ModalClub;
import solution.piece.codelibrary.ModalClass.ModalFavourite;
import solution.piece.codelibrary.ModalClass.ModalPopular;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.AdapterClasses.AdapterFavourite;
import taldetro.football.wallpaper.all.R;
import taldetro.football.wallpaper.all.SharedPrefManager;

public class Fragment_Favourite extends Fragment {

    RecyclerView recyclerview_images;
    List<ModalFavourite> listFavourite;
    List<ModalPopular> listPopular;
    List<ModalClub> listClub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        // Only looked up here; filling waits for onResume, which follows onCreateView, so the view
        // exists when ShowFavouriteGrid runs.
        recyclerview_images = view.findViewById(R.id.recyclerview_images);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Creating adapter with contect and list as parameter
        ShowFavouriteGrid();
        Log.d("AppLoggg2", "onResume Fragment is Called ");
    }



    private void ShowFavouriteGrid()
    {

        try {
            // A new list on each call, so repeated resumes do not add the same favourites twice.
            listFavourite = new ArrayList<>();
            List<String> listImages= FootballUniSingleton.getInstance(getActivity()).listImages;

            // listImages supplies only the count. With three image entries, drawables[0] through
            // drawables[2] are wrapped, so drawables needs at least as many entries.
            for (int item = 0; item < listImages.size(); item++) {
                listFavourite.add(new ModalFavourite(SharedPrefManager.getInstance(getActivity()).drawables[item]));

            }

            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(1000);
            itemAnimator.setRemoveDuration(1000);


            //We need to set a layout manager asign on recyclerview
            //as we are using grid view so created grid layout manager object and
            //passed spancount as 2 meanst two column will be there
            //Note GridLayout layout manager is used to display view in form of  grid or table
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerview_images.setLayoutManager(layoutManager);
            recyclerview_images.setItemAnimator(new DefaultItemAnimator());

            AdapterFavourite adapter = new AdapterFavourite(getActivity(), listFavourite);

            recyclerview_images.setAdapter(adapter);
            // Replaces the default animator set just above with itemAnimator and its 1000 ms add
            // and remove durations.
            recyclerview_images.setItemAnimator(itemAnimator);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
