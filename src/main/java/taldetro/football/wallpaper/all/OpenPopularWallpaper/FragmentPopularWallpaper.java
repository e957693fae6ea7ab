/*
 * Shows one wallpaper as a page. The image comes from the url in the fragment arguments and is
 * loaded with Glide into an image view whose drawing cache is turned on. Buttons download the
 * image, set it as wallpaper, or finish the host activity through its static reference. Download
 * goes through DownloadTask when FunctionCollection reports a connection; otherwise it saves the
 * drawing-cache bitmap through FunctionCollection. Tapping layout_02 fades the two overlay layouts
 * in or out together. The bitmap field is re-read from the drawing cache on each click, so it
 * holds what the view shows at that moment.
 */
package taldetro.football.wallpaper.all.OpenPopularWallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.PermissionRuntime;
import solution.piece.codelibrary.WallpaperData.DownloadTask;
import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

import taldetro.football.wallpaper.all.R;

public class FragmentPopularWallpaper extends Fragment {


    //views
    ImageView button_download, button_back_press;
    /**
     * layout_01 and layout_03 are the overlays that fade in and out together; layout_02 is the tap
     * target that toggles them.
     */
    LinearLayout layout_01, layout_03, layout_02;
    ImageView imageview_frag_popular;
    TextView txt_name_frag_player;
    Button btnSetWallpaper;
    //other regular variables
    String id, url, player_name;
    /**
     * Holds the last requested state, set next to each showMenu or hideMenu pair, not the visible
     * alpha while an animation is running.
     */
    boolean isMenuHidden = false;
    DisplayMetrics displayMetrics;
    int height;
    int width;
    WallpaperManager wallpaperManager;
    BitmapDrawable bitmapDrawable;
    Bitmap bitmap, result = null;

    // regular variable
    private final int ANIMATION_DURATION = 500;

    //classes
    FunctionCollection functionCollection;
    /**
     * Handle of the latest download started from the download button; each new click replaces it.
     */
    private AsyncTask mDownloadTask;


    /**
     * The values are kept in the fragment arguments too, so an instance that the framework rebuilds
     * through the constructor without arguments has them as well.
     */
    public FragmentPopularWallpaper(String id, String url, String player_name) {
        this.id = id;
        this.url = url;
        this.player_name = player_name;
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putString("url", url);
        arguments.putString("player_name", player_name);
        setArguments(arguments);
    }

    /**
     * Leaves every field unset; onViewCreated then reads id, url and player_name from the
     * arguments, so an instance made this way needs arguments set before its view is created.
     */
    public FragmentPopularWallpaper() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        functionCollection = new FunctionCollection(getActivity());
        // Reading from the arguments rather than the fields lets an instance rebuilt by the
        // framework get the same values; getArguments() must be non-null here.
        id = getArguments().getString("id");
        url = getArguments().getString("url");
        player_name = getArguments().getString("player_name");
        layout_01 = view.findViewById(R.id.layout_01);
        layout_02 = view.findViewById(R.id.layout_02);
        layout_03 = view.findViewById(R.id.layout_03);
        button_download = view.findViewById(R.id.button_download);
        button_back_press = view.findViewById(R.id.button_back_press);
        imageview_frag_popular = view.findViewById(R.id.imageview_frag_popular);
        txt_name_frag_player = view.findViewById(R.id.txt_name_frag_player);
        btnSetWallpaper = view.findViewById(R.id.btnSetWallpaper);

        // The menus start hidden, which matches isMenuHidden = true just below. Keep the two in step.
        hideMenu(layout_01);
        hideMenu(layout_03);
        isMenuHidden = true;

        // With the cache on, getDrawingCache() returns a bitmap of what the view currently
        // renders; the download and set-wallpaper handlers read it when clicked.
        imageview_frag_popular.setDrawingCacheEnabled(true);
        // Glide loads asynchronously, so the image may not be in the view yet when the next lines
        // run.
        Glide.with(getActivity())
                .load(url)
                .into(imageview_frag_popular);
        bitmap = imageview_frag_popular.getDrawingCache();
        txt_name_frag_player.setText(player_name);

        button_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the permission check returns false, nothing more happens on this click.
                if (new PermissionRuntime(getActivity()).StoragePermission()) {
                    if (functionCollection.isConnectingToInternet()) {
                        // online: download the original image from its url
                        mDownloadTask = new DownloadTask(getActivity())
                                .execute(functionCollection.stringToURL(url));

                    } else {
                        // offline: save what the image view currently shows
                        bitmap = imageview_frag_popular.getDrawingCache();
                        functionCollection.saveImageToInternalStorage(bitmap);
                    }

                }
            }
        });
        button_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static reference is null when no PopularWallpaperActivity instance is alive,
                // and then the click does nothing.
                if (PopularWallpaperActivity.activity != null) {
                    PopularWallpaperActivity.activity.finish();
                }

            }
        });

        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reading the cache at click time picks up the image Glide has since drawn,
                // rather than the snapshot taken in onViewCreated.
                bitmap = imageview_frag_popular.getDrawingCache();
                functionCollection.setWallpaper(getActivity(), bitmap);
            }
        });


        layout_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: hidden overlays fade in, shown ones fade out, and the
                // flag follows.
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
     * Sets the given bitmap as the system wallpaper, then recycles it, so the caller must not draw
     * or reuse that bitmap afterwards. A null bitmap or any exception from setBitmap ends in a
     * toast instead.
     */
    public void setWallpaper(Bitmap bitmap) {
        WallpaperManager manager = WallpaperManager.getInstance(getActivity());

        try {

            if (bitmap != null)
            {
                manager.setBitmap(bitmap);
                bitmap.recycle();
            } else {
                Toast.makeText(getActivity(), "Failed to set wallpaper", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }


    public void saveTempBitmap(Bitmap bitmap) // saves the bitmap as a PNG in the download folder
    {
        // When the permission check fails, the method returns without writing anything.
        if (new PermissionRuntime(getActivity()).StoragePermission()) {
            String tempImageLocation = FootballUniSingleton.getInstance(getActivity()).GetDownloadFolder();

            // The name carries the time down to the second in the yyyyMMdd_HHmmss pattern, so two
            // saves within the same second get the same name and the second overwrites the first
            // file.
            @SuppressLint("SimpleDateFormat") String imageName = "Shutta_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".PNG";
            File newFile = new File(tempImageLocation, imageName);

            try (FileOutputStream out = new FileOutputStream(newFile)) {

                if (!newFile.exists()) {
                    newFile.createNewFile();
                }


                // PNG is lossless, so Bitmap.compress ignores the quality value 100 for this
                // format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                Toast.makeText(getActivity(), "File Found Successfully", Toast.LENGTH_SHORT).show();
                // Registers the written file with MediaStore so gallery apps list it, with the
                // file name as both title and description.
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), newFile.getAbsolutePath(), newFile.getName(), newFile.getName());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Save Failed : " + e.toString(), Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * The view is made visible before the fade so the alpha change can be seen. Clearing the
     * listener matters because animate() reuses one animator per view: otherwise a listener left
     * by hideMenu would set the view GONE when this show animation ends.
     */
    public void showMenu(final LinearLayout mLayout) {

        mLayout.setVisibility(View.VISIBLE);
        mLayout.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);
    }

    private void hideMenu(final LinearLayout mLayout) {

        // The view becomes GONE only in onAnimationEnd, after the fade to alpha 0 finishes, so the
        // fade stays visible and the hidden overlay then takes no layout space.
        mLayout.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayout.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Returns the drawable's own bitmap when the view holds one. With no drawable, it builds and
     * returns the drawing cache. A drawable that is not a BitmapDrawable makes the cast throw
     * ClassCastException.
     */
    public static Bitmap getBitmapFromImageView(ImageView imgv) {

        BitmapDrawable drawable = (BitmapDrawable) imgv.getDrawable();
        Bitmap bmp;
        if (drawable == null) {
            imgv.buildDrawingCache();
            bmp = imgv.getDrawingCache();
            imgv.buildDrawingCache(false);
        } else {
            bmp = drawable.getBitmap();

        }
        return bmp;

    }
}
