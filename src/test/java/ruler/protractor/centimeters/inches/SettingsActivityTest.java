/*
 * Robolectric tests of the settings screen. The privacy policy and calibration rows start their
 * activities, and the more-apps and rate rows open store links. By default those links are aimed
 * at the store app's package. When the package manager checks resolution and only a browser
 * answers the links, they go out with no package and as web addresses. The privacy policy screen's
 * close button is checked on its own.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ruler.protractor.centimeters.inches.activity.CalibrationActivity;
import ruler.protractor.centimeters.inches.activity.PrivacyPolicyActivity;
import ruler.protractor.centimeters.inches.activity.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  /**
   * Clicks the view and returns the intent it started, or null if it started none.
   */
  private static Intent tap(SettingsActivity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void rowsOpenTheirScreensAndTheStoreApp() {
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
    assertEquals(PrivacyPolicyActivity.class.getName(), tap(activity, R.id.layout_privacy_policy).getComponent().getClassName());
    assertEquals(CalibrationActivity.class.getName(), tap(activity, R.id.layout_calibration).getComponent().getClassName());

    Intent moreApps = tap(activity, R.id.layout_more_app);
    assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
    // More-apps is a view intent for the developer page, pinned to the store app's package.
    assertEquals("com.android.vending", moreApps.getPackage());
    assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", moreApps.getDataString());
    Intent rate = tap(activity, R.id.layout_rate);
    assertEquals("com.android.vending", rate.getPackage());
    // Rate uses the market scheme, with this app's package name as its id.
    assertEquals("market://details?id=ruler.protractor.centimeters.inches", rate.getDataString());

    activity.findViewById(R.id.btn_settings_close).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void withoutTheStoreAppTheLinksOpenPlainly() {
    // With checks on, starting an intent that nothing resolves throws, so the store-pinned intents
    // have no target here.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // A fake browser activity that gives the plain web intents something to resolve to.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    String developerPage = "https://play.google.com/store/apps/developer?id=SampleDeveloper";
    String appPage = "https://play.google.com/store/apps/details?id=ruler.protractor.centimeters.inches";
    // Registered for an ACTION_VIEW of each web link only, so the store app's package stays
    // unresolved.
    for (String link : new String[] {developerPage, appPage}) {
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
          .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
    }
    SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

    Intent moreApps = tap(activity, R.id.layout_more_app);
    // The fallback drops the package, and for rating it also swaps the market scheme for the app
    // page's web address.
    assertNull(moreApps.getPackage());
    assertEquals(developerPage, moreApps.getDataString());
    Intent rate = tap(activity, R.id.layout_rate);
    assertNull(rate.getPackage());
    assertEquals(appPage, rate.getDataString());
  }

  @Test
  public void privacyPolicyCloses() {
    PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
    activity.findViewById(R.id.btn_privacy_policy_close).performClick();
    assertTrue(activity.isFinishing());
  }
}
