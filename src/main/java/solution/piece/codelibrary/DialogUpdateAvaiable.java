/*
 * Full-screen notice whose one button opens this app's store page through an ACTION_VIEW intent
 * and then finishes, so returning from the store does not land on the notice again.
 */
package solution.piece.codelibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import taldetro.football.wallpaper.all.R;

/**
 * Tells the user that a newer version is out and leads to the app's store page.
 */
public class DialogUpdateAvaiable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_avaiable);

        findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName keeps the link pointed at whichever package is installed, such as
                // taldetro.football.wallpaper.all in the tests.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                finish();
            }
        });
    }
}
