/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for one Activity; the user's answer arrives later in
 * that activity's onRequestPermissionsResult with code REQUEST_STORAGE.
 */
package solution.piece.codelibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for the wallpaper screens.
 */
public class PermissionRuntime {

    static final int REQUEST_STORAGE = 1;

    private final Activity activity;

    public PermissionRuntime(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when external storage may be written. Otherwise it asks the user and returns false, so
     * the caller saves nothing until a later tap after the grant.
     */
    public boolean StoragePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the system dialog appears after this returns, and once the
        // user has chosen not to be asked again no dialog shows and each call returns false.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }
}
