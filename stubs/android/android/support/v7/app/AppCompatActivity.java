// Stand-in for appcompat-v7's AppCompatActivity, which no registry reached here serves:
// a framework Activity whose support action bar wraps the framework action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
