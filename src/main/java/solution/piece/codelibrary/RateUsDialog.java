/*
 * Screen with two buttons that both end in finish, so it leaves the back stack either way.
 */
package solution.piece.codelibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import taldetro.football.wallpaper.all.R;

/**
 * Asks the user to rate the app. Rating opens the store page and is remembered, so
 * FunctionCollection.DialogRateGet stops asking; "Later" only closes the screen.
 */
public class RateUsDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);

        findViewById(R.id.button_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before startActivity, so it is kept even if opening the store
                // throws; a new FunctionCollection reaches the same preferences file as the
                // dashboard's.
                new FunctionCollection(RateUsDialog.this).SharePrefSaveValue(FunctionCollection.KEY_RATED, "true");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                finish();
            }
        });

        findViewById(R.id.button_rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored, so DialogRateGet keeps returning true and the next dashboard
                // start asks again.
                finish();
            }
        });
    }
}
