/*
 * Shows one favourite wallpaper full-screen as a ViewPager page and offers to save it, set it as
 * the device wallpaper or close the screen. The image comes from the Drawable passed to the
 * constructor. Both the save and the set action take the ImageView's drawing cache, meaning the
 * view as rendered, rather than the Drawable itself. Tapping layout_02 toggles layout_01 and
 * layout_03, which fade out when hidden and fade in when shown, while isMenuHidden records the
 * state asked for last. setWallpaper and saveTempBitmap are standalone helpers that apply or write
 * a bitmap handed to them.
 */
package taldetro.football.wallpaper.all.OpenFavouriteWallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.PermissionRuntime;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.R;

public class FragmentFavouriteWallpaper extends Fragment {

    LinearLayout layout_01, layout_02, layout_03;
    ImageView button_download, button_back_press;
    Button btnSetWallpaper;
    ImageView imageview_frag_favourite;
    TextView txt_name_frag_player;
    private AsyncTask mDownloadTask;


    /**
     * Holds the latest drawing-cache capture taken by the download or set-wallpaper button.
     */
    Bitmap bitmap;

    boolean isMenuHidden = false;
    /**
     * Length in milliseconds of each menu fade, shared by showMenu and hideMenu.
     */
    private final int ANIMATION_DURATION = 500;

    String player_name, id, url;

    boolean is_from_club;

    Drawable drawable;


    FunctionCollection functionCollection;

    /**
     * A Drawable can't be kept in the fragment arguments, so the instance is kept across a
     * configuration change instead.
     */
    public FragmentFavouriteWallpaper(Drawable drawable) {
        this.drawable = drawable;
        setRetainInstance(true);
    }

    /**
     * For the framework, which rebuilds the page after a process restart; the page is then empty.
     */
    public FragmentFavouriteWallpaper() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the current activity each time the view is created, for the save and
        // set-wallpaper actions.
        functionCollection = new FunctionCollection(getActivity());

        // initialize menu animate layout //
        layout_01 = view.findViewById(R.id.layout_01);
        layout_02 = view.findViewById(R.id.layout_02);
        layout_03 = view.findViewById(R.id.layout_03);

        // initialize menu animate layout items //

        button_download = view.findViewById(R.id.button_download);
        button_back_press = view.findViewById(R.id.button_back_press);

        imageview_frag_favourite = view.findViewById(R.id.imageview_frag_favourite);

        txt_name_frag_player = view.findViewById(R.id.txt_name_frag_player);

        btnSetWallpaper = view.findViewById(R.id.btnSetWallpaper);

        // The menus start hidden, which matches isMenuHidden being true below.
        hideMenu(layout_01);
        hideMenu(layout_03);

        isMenuHidden = true;

        // Enabling the cache lets getDrawingCache in the click handlers return a bitmap of the
        // view at its on-screen size and scaling, not the Drawable at its own resolution.
        imageview_frag_favourite.setDrawingCacheEnabled(true);
        imageview_frag_favourite.setImageDrawable(drawable);

        button_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless StoragePermission() returns true, and the capture is
                // taken only after that check.
                if (new PermissionRuntime(getActivity()).StoragePermission()){
                    bitmap = imageview_frag_favourite.getDrawingCache();
                    functionCollection.saveImageToInternalStorage(bitmap);
                }

            }
        });



        button_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when the static field is null, which it is once the screen's onDestroy
                // has cleared it.
                if(FavouriteWallpaperActivity.activity != null){
                    FavouriteWallpaperActivity.activity.finish();
                }
            }
        });

        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture goes to FunctionCollection.setWallpaper, not to this class's
                // setWallpaper, so the recycle step in the latter does not apply to it.
                bitmap = imageview_frag_favourite.getDrawingCache();
                functionCollection.setWallpaper(getActivity() , bitmap);
            }
        });

        layout_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap after creation finds true, fades both menus in and stores false.
                // The next tap fades them out and stores true.
                if (isMenuHidden) {
                    showMenu(layout_01);
                    showMenu(layout_03);
                    isMenuHidden = false;
                } else {
                    hideMenu(layout_01);
                    hideMenu(layout_03);
                    isMenuHidden = true;
                }
            }
        });

    }



    /**
     * A null bitmap or an exception only shows a toast. Once set, the bitmap is recycled, so the
     * caller must not draw it afterwards.
     */
    public void setWallpaper(Bitmap result) {
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getActivity());

        try {
            if (result != null) {
                mWallpaperManager.setBitmap(result);
                result.recycle();
            } else {
                Toast.makeText(getActivity(), "Failed to set wallpaper", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Writes the bitmap as a PNG into FootballUniSingleton's download folder and then registers it
     * with MediaStore. It does nothing when StoragePermission() returns false.
     */
    public void saveTempBitmap(Bitmap bitmap) {

        if (new PermissionRuntime(getActivity()).StoragePermission()) {

            String storagePath  = FootballUniSingleton.getInstance(getActivity()).GetDownloadFolder();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            String timeStamp = dateFormat.format(date);
            // The name has one-second resolution, so two saves within the same second get the same
            // name and the second write replaces the first file.
            String textFileName = "Shutta_" + timeStamp + ".PNG";



            File dest = new File(storagePath, textFileName);

            // try-with-resources closes the stream even when compress or insertImage throws. Any
            // failure, including a missing download folder, ends in the catch's toast.
            try (FileOutputStream out = new FileOutputStream(dest)) {
                if (!dest.exists()) {
                    dest.createNewFile();
                }

                // The quality value 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();



                Toast.makeText(getActivity(), "File Found Successfully", Toast.LENGTH_SHORT).show();

                // add the saved file to the gallery
                MediaStore.Images.Media.insertImage(
                        getActivity().getContentResolver(),
                        dest.getAbsolutePath(),
                        dest.getName(),
                        dest.getName()
                );

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Save Failed : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Visibility is set first because a GONE layout would fade in unseen. setListener(null)
     * matters because the view reuses one ViewPropertyAnimator that keeps the last listener set.
     * Without it, the end of the fade-in would run hideMenu's listener and set the layout GONE
     * again.
     */
    public void showMenu(LinearLayout linearLayout) {

        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(null);
    }

    /**
     * The layout stays VISIBLE, and still takes touches, during the 500 ms fade, and becomes GONE
     * only when the animation ends.
     */
    private void hideMenu(LinearLayout linearLayout) {
        linearLayout.animate().alpha(0f).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                linearLayout.setVisibility(View.GONE);
            }
        });
    }


}
