/*
 * Closes the privacy policy screen when its listener was built with code 4. A listener built with
 * any other code ignores clicks, so one class can serve several buttons, told apart by their code.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

/** Click listener of the privacy policy screen: 4 closes it. */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final int actionId;
    public final Activity activity;

    public PrivacyPolicyClickListener(int actionId, Activity activity) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (actionId == 4) {
            activity.finish();
        }
    }
}
