/*
 * Shows the about screen: the layout's toolbar becomes the action bar, and the bound text view
 * shows the installed package's version name, read from the package manager.
 */
package tech.britebex.thetopup.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tech.britebex.thetopup.R;

public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.versionTextView)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding comes after setContentView, because the version view must already be inflated to
        // be found.
        ButterKnife.bind(this);
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            version.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; on failure only a log entry is written and
            // the view keeps its layout text.
            Log.e("version error", e.toString());
        }
    }
}
