/*
 * Handles the settings screen's buttons by action id. 0 opens the developer's store page, 1 the
 * privacy policy screen, 2 this app's store listing and 3 the calibration screen, and any other
 * value closes settings. Both store actions first restrict the intent to the store app's package.
 * If no such app is installed, they retry with an unrestricted intent that any installed handler
 * can open.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ruler.protractor.centimeters.inches.activity.CalibrationActivity;
import ruler.protractor.centimeters.inches.activity.PrivacyPolicyActivity;
import ruler.protractor.centimeters.inches.activity.SettingsActivity;
import app.util.RulerUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int actionId) {
        this.actionId = actionId;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        SettingsActivity settingsActivity = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(settingsActivity, "this$0");
                // The first attempt is limited to the store app's package.
                // ActivityNotFoundException then leads to the same address without a package, so
                // another installed app can handle it.
                Uri developerUri = Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper");
                Intent intent = new Intent(Intent.ACTION_VIEW, developerUri);
                intent.setPackage("com.android.vending");
                try {
                    settingsActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, developerUri));
                    return;
                }
            }
            case 1: {
                RulerUtils.checkParameterNotNull(settingsActivity, "this$0");
                settingsActivity.startActivity(new Intent(settingsActivity, PrivacyPolicyActivity.class));
                return;
            }
            case 2: {
                RulerUtils.checkParameterNotNull(settingsActivity, "this$0");
                // The market scheme opens this app's store listing by package name, and the
                // fallback opens the same listing over https.
                Uri marketUri = Uri.parse("market://details?id=ruler.protractor.centimeters.inches");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.setPackage("com.android.vending");
                try {
                    settingsActivity.startActivity(marketIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ruler.protractor.centimeters.inches")));
                    return;
                }
            }
            case 3: {
                RulerUtils.checkParameterNotNull(settingsActivity, "this$0");
                settingsActivity.startActivity(new Intent(settingsActivity, CalibrationActivity.class));
                return;
            }
            default: {
                RulerUtils.checkParameterNotNull(settingsActivity, "this$0");
                // Any id outside 0 to 3 simply closes the settings screen.
                settingsActivity.finish();
                return;
            }
        }
    }
}
