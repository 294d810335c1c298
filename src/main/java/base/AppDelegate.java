/*
 * Holds one activity and hides its framework action bar on request. BaseActivity creates one for
 * each screen, and MainActivity calls initActionBar during onCreate.
 */
package base;

import android.app.ActionBar;
import android.app.Activity;

/** Window chrome of one activity. */
public final class AppDelegate {

    public final Activity activity;

    public AppDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The screens run full screen, so the action bar is hidden whenever there is one. */
    public void initActionBar() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
