/*
 * Each screen gets one AppDelegate, created with the activity itself when the activity is
 * constructed.
 */
package base;

import android.app.Activity;

/** The screens' base activity; its delegate looks after the action bar. */
public class BaseActivity extends Activity {

    private final AppDelegate delegate = new AppDelegate(this);

    public AppDelegate getDelegate() {
        return delegate;
    }
}
