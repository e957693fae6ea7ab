/*
 * Shows one club wallpaper page with the player's name. Its top and bottom menus start hidden and
 * fade in or out each time the middle area is tapped. The download button needs storage
 * permission. Online it downloads the file from the URL; offline it saves the pixels currently
 * shown. Set-as-wallpaper always uses the pixels shown on screen. The back button finishes the
 * hosting ClubWallpaperActivity through that activity's static field.
 */
package taldetro.football.wallpaper.all.OpenClubWallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.net.MalformedURLException;
import java.net.URL;

import solution.piece.codelibrary.FunctionCollection;
import solution.piece.codelibrary.PermissionRuntime;
import solution.piece.codelibrary.WallpaperData.DownloadTask;

import taldetro.football.wallpaper.all.R;

public class FragmentClubWallpaper extends Fragment {
    /**
     * Becomes true in onViewCreated once the menus start fading out, and is flipped by each tap on
     * the middle area.
     */
    boolean isMenuHidden = false;
    LinearLayout layout_01, layout_02, layout_03;
    ImageView button_download,button_back_press,imageview_frag_club;

    /**
     * Holds the download task started last.
     */
    private AsyncTask mDownloadTask;
    FunctionCollection functionCollection;
    /**
     * The last drawing-cache capture, used for saving offline or for setting the wallpaper.
     */
    Bitmap bitmap;

    String id,url,player_name;

    TextView txt_name_frag_player;
    Button btnSetWallpaper;
    /**
     * In milliseconds; the fade-in and the fade-out use the same length.
     */
    private final int ANIMATION_DURATION = 500;

    /**
     * The values also go into the arguments under "id", "url" and "player_name". A page the
     * framework rebuilds with the empty constructor then still gets them. These keys must match
     * the ones onViewCreated reads.
     */
    public FragmentClubWallpaper(String id, String url, String title) {
        this.id = id;
        this.url = url;
        this.player_name = title;
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putString("url", url);
        arguments.putString("player_name", title);
        setArguments(arguments);
    }

    /**
     * For the framework, which rebuilds the page after a configuration change or a process
     * restart; the page then takes its values from the arguments.
     */
    public FragmentClubWallpaper() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        functionCollection = new FunctionCollection(getActivity());
        // Reading from the arguments works the same whichever constructor made this page.
        id = getArguments().getString("id");
        url = getArguments().getString("url");
        player_name = getArguments().getString("player_name");

        layout_01 = view.findViewById(R.id.layout_01);
        layout_02 = view.findViewById(R.id.layout_02);
        layout_03 = view.findViewById(R.id.layout_03);


        button_download = view.findViewById(R.id.button_download);
        button_back_press = view.findViewById(R.id.button_back_press);
        imageview_frag_club = view.findViewById(R.id.imageview_frag_club);
        txt_name_frag_player = view.findViewById(R.id.txt_name_frag_player);
        btnSetWallpaper = view.findViewById(R.id.btnSetWallpaper);


        Log.d("GetCheckLog","id : "+id);

        // Both menus fade to transparent over 500 ms and are then set to GONE, so the page opens
        // with only the image showing.
        hideMenu(layout_01);
        hideMenu(layout_03);
        isMenuHidden = true;

        // Without the drawing cache, getDrawingCache would give no bitmap of the displayed image
        // for saving or for the wallpaper.
        imageview_frag_club.setDrawingCacheEnabled(true);
        Glide.with(getActivity()).load(url).into(imageview_frag_club);

        txt_name_frag_player.setText(player_name);

        button_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionRuntime storagePermission = new PermissionRuntime(getActivity());
                // When StoragePermission returns false, this tap does nothing.
                if (storagePermission.StoragePermission()) {
                    if (functionCollection.isConnectingToInternet()) {
                        // stringToURL returns null for a malformed URL, and that null is what
                        // DownloadTask then receives.
                        mDownloadTask = new DownloadTask(getActivity()).execute(stringToURL(url));

                    } else {
                        // With no connection, the image Glide already displayed is saved as it
                        // appears on screen.
                        bitmap = imageview_frag_club.getDrawingCache();
                        functionCollection.saveImageToInternalStorage(bitmap);

                    }

                }

            }
        });

        button_back_press.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null once the hosting screen has been destroyed, so the tap then does nothing.
                if (ClubWallpaperActivity.activity != null) {
                    ClubWallpaperActivity.activity.finish();
                }
            }
        });


        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper is made from the pixels shown, at the view's size, not from a
                // downloaded file.
                bitmap  = imageview_frag_club.getDrawingCache();
                functionCollection.setWallpaper(getActivity(), bitmap);
            }
        });



        // Tapping the middle area toggles the top and bottom menus
        layout_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both menus always move together, so a single flag covers them.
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
     * The view is made visible before the fade-in so the rise in alpha can be seen.
     * setListener(null) removes hideMenu's listener, which would otherwise set the menu to GONE
     * again when this fade-in ends.
     */
    public void showMenu(LinearLayout menu) {
        menu.setVisibility(View.VISIBLE);
        menu.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);
    }


    /**
     * Sets the menu to GONE only after the fade ends, so it stays visible while fading out and
     * then stops taking space and touches.
     */
    private void hideMenu(final LinearLayout menu) {
        menu.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        menu.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns null when urlString is malformed, after printing the stack trace.
     */
    public URL stringToURL(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);

        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        return url;
    }


}
