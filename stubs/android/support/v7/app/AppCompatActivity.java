// Stand-in for appcompat-v7's android.support.v7.app.AppCompatActivity (not served): a support-v4
// FragmentActivity whose action bar is a Toolbar, through the platform's Activity.setActionBar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = toolbar == null ? null : new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
