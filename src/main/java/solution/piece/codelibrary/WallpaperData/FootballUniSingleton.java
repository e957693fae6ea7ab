/*
 * The lists and position are static, so they live as long as the process and are read through the
 * class, not an instance; getInstance only reaches GetDownloadFolder and ignores its Context. A
 * list and clickedImagePosition must be set before a viewer that reads them starts, and nothing
 * here checks that the position lies inside the list.
 */
package solution.piece.codelibrary.WallpaperData;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import solution.piece.codelibrary.ModalClass.ModalClub;
import solution.piece.codelibrary.ModalClass.ModalPopular;

/**
 * Hands the wallpaper lists and the tapped position from the grids to the viewers, and names the
 * folder that images are saved to.
 */
public class FootballUniSingleton {

    private static FootballUniSingleton instance;

    /** The file names under assets/wallpaper. */
    public static List<String> listImages = new ArrayList<>();
    public static List<ModalPopular> popular_image_list = new ArrayList<>();
    public static List<ModalClub> club_image_list = new ArrayList<>();
    public static int clickedImagePosition;

    public static synchronized FootballUniSingleton getInstance(Context context) {
        if (instance == null) {
            // Created lazily inside the synchronized method, so concurrent callers share one
            // instance.
            instance = new FootballUniSingleton();
        }
        return instance;
    }

    /**
     * Download/FootballWallpaper on the shared storage, created when missing.
     */
    public String GetDownloadFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FootballWallpaper");
        // mkdirs' result is ignored; if the folder cannot be made the path is still returned, and
        // the later FileOutputStream throws into saveImageToInternalStorage's failure toast.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
