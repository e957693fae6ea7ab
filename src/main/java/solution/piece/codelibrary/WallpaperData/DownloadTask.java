/*
 * doInBackground fetches and decodes on a worker thread and turns every failure into null;
 * onPostExecute, back on the main thread, either shows the failure toast or passes the bitmap to
 * FunctionCollection, which writes the PNG and shows its own toast.
 */
package solution.piece.codelibrary.WallpaperData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import solution.piece.codelibrary.FunctionCollection;

/**
 * Downloads the original image at a URL off the main thread and saves it to the download folder.
 * A null URL or a failed download saves nothing.
 */
public class DownloadTask extends AsyncTask<URL, Void, Bitmap> {

    private final Context context;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(URL... urls) {
        // Only the first URL is read; the null that stringToURL returns for a bad string stops
        // here.
        if (urls.length == 0 || urls[0] == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) urls[0].openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data that is no image, which then fails just like an
                // I/O error.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and failure alike; connection is still null only when openConnection
            // itself threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            FunctionCollection.DisplayCustomizeToast(context, "Download Failed", Toast.LENGTH_SHORT, 6, true);
            return;
        }
        // The PNG write happens here, on the main thread.
        new FunctionCollection(context).saveImageToInternalStorage(bitmap);
    }
}
