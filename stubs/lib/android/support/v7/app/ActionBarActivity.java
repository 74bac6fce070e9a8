// Stand-in for appcompat-v7: an activity whose action bar is a Toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        // The toolbar is ignored, unlike appcompat.
        supportActionBar = new ActionBar();
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
