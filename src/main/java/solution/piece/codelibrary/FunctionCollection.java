/*
 * Wraps a Context for the app's small shared tasks. Every instance opens the same private
 * preferences file, named after the package, so a value written through one instance, as
 * RateUsDialog does, is read back by any other. The image helpers report every outcome with a
 * centred toast instead of a return value, and saving looks up its folder through
 * FootballUniSingleton. DisplayCustomizeToast is static so code holding only a Context, like
 * DownloadTask, can call it.
 */
package solution.piece.codelibrary;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import solution.piece.codelibrary.WallpaperData.FootballUniSingleton;

/**
 * The app's shared helpers: its one preferences file, toasts, the network check, and saving an
 * image or setting it as the wallpaper.
 */
public class FunctionCollection {

    /**
     * Set to "true" by RateUsDialog once the user has chosen to rate the app.
     */
    static final String KEY_RATED = "rate_us_done";

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public FunctionCollection(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String SharePrefGetValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void SharePrefSaveValue(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read sees the value even before it is on disk.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * True while the user has not rated the app, so the dashboard keeps opening RateUsDialog.
     */
    public boolean DialogRateGet() {
        // A missing key and any value other than exactly "true" both count as not rated.
        return !"true".equals(SharePrefGetValue(KEY_RATED, "false"));
    }

    /**
     * Shows text as a toast. duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, yOffsetDp the
     * distance from its anchor, and centered anchors it to the middle of the screen rather than
     * the bottom edge.
     */
    public static void DisplayCustomizeToast(Context context, String text, int duration, int yOffsetDp, boolean centered) {
        Toast toast = Toast.makeText(context, text, duration);
        // Converts dp to pixels and truncates: the usual 6 dp becomes 12 px at density 2.0.
        int yOffset = (int) (yOffsetDp * context.getResources().getDisplayMetrics().density);
        // Under CENTER the offset moves the toast down from the middle; under BOTTOM it lifts it
        // up from the bottom edge.
        toast.setGravity(centered ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled as no network, returning false instead of
        // throwing.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Writes the bitmap as a PNG into the download folder. A null bitmap, an image that has not
     * loaded yet, saves nothing.
     */
    public void saveImageToInternalStorage(Bitmap bitmap) {
        if (bitmap == null) {
            DisplayCustomizeToast(context, "Save Failed : the image is not loaded yet", Toast.LENGTH_SHORT, 6, true);
            return;
        }
        // GetDownloadFolder creates the folder when it is missing, so the file below normally has
        // a parent to open into.
        String folder = FootballUniSingleton.getInstance(context).GetDownloadFolder();
        // The time down to the millisecond keeps two saves made in the same second apart.
        String imageName = "Shutta_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".PNG";
        // The stream closes on every path; a folder that cannot be written throws here and ends in
        // the failure toast with the exception text.
        try (FileOutputStream out = new FileOutputStream(new File(folder, imageName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            DisplayCustomizeToast(context, "Image Saved Successfully", Toast.LENGTH_SHORT, 6, true);
        } catch (IOException e) {
            DisplayCustomizeToast(context, "Save Failed : " + e.toString(), Toast.LENGTH_SHORT, 6, true);
        }
    }

    /**
     * The passed activity, not the constructor's context, is used for both WallpaperManager and
     * the toasts.
     */
    public void setWallpaper(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            DisplayCustomizeToast(activity, "Failed to set wallpaper", Toast.LENGTH_SHORT, 6, true);
            return;
        }
        try {
            // setBitmap replaces the system wallpaper and reports failure as IOException, which
            // becomes the failure toast.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            DisplayCustomizeToast(activity, "Wallpaper Set Successfully", Toast.LENGTH_SHORT, 6, true);
        } catch (IOException e) {
            DisplayCustomizeToast(activity, "Failed to set wallpaper : " + e.toString(), Toast.LENGTH_SHORT, 6, true);
        }
    }

    /**
     * Returns null when the string is not a valid URL.
     */
    public URL stringToURL(String urlString) {
        try {
            // Only parses and opens no connection; DownloadTask turns the null for a bad string
            // into its failure toast.
            return new URL(urlString);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
