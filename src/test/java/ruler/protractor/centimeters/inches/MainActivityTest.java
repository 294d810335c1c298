/*
 * Robolectric tests of the main screen. They check that the centimetre and inch buttons switch
 * both the ruler's unit and the stored unit_is_metric preference, and that a new activity opens in
 * the stored unit. They also check that each menu button starts its own activity and that the
 * drawn ruler labels every whole centimetre that fits. Each test gets a fresh activity from
 * setupActivity, which runs it to its resumed, visible state before the asserts.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.activity.MainActivity;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity1;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity2;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity3;
import ruler.protractor.centimeters.inches.activity.RulerListActivity;
import ruler.protractor.centimeters.inches.activity.SettingsActivity;
import ruler.protractor.centimeters.inches.activity.ThemeActivity;
import ruler.protractor.centimeters.inches.view.RulerView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void unitButtonsSwitchTheRulerAndTheStoredUnit() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    // Built on the activity as its context, so it reads the same preferences that the button
    // clicks write.
    AppPreferences config = new AppPreferences(activity);
    // Metric is the starting unit, and the active unit's button starts disabled.
    assertTrue(activity.rulerView.unitMetric);
    assertFalse(activity.findViewById(R.id.btn_main_cm).isEnabled());

    activity.findViewById(R.id.btn_main_inch).performClick();
    assertFalse(activity.rulerView.unitMetric);
    // The default of true means this passes only if false was actually written.
    assertFalse(config.preferences.getBoolean("unit_is_metric", true));
    assertFalse(activity.findViewById(R.id.btn_main_inch).isEnabled());
    assertTrue(activity.findViewById(R.id.btn_main_cm).isEnabled());

    activity.findViewById(R.id.btn_main_cm).performClick();
    assertTrue(activity.rulerView.unitMetric);
    // The default is false here, so only a stored true passes.
    assertTrue(config.preferences.getBoolean("unit_is_metric", false));
  }

  @Test
  public void theRulerStartsInTheSavedUnit() {
    MainActivity first = Robolectric.setupActivity(MainActivity.class);
    first.findViewById(R.id.btn_main_inch).performClick();
    // Preferences outlast the first activity within a test, so the second one must open in inches.
    assertFalse(Robolectric.setupActivity(MainActivity.class).rulerView.unitMetric);
  }

  @Test
  public void eachButtonOpensItsScreen() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    // ids and screens are parallel arrays: the button at index i must start the activity at the
    // same index.
    int[] ids = {R.id.btn_main_history, R.id.btn_main_theme, R.id.btn_main_ruler_1,
        R.id.btn_main_ruler_2, R.id.btn_main_ruler_3, R.id.btn_main_settings};
    Class<?>[] screens = {RulerListActivity.class, ThemeActivity.class, RulerDimensionActivity1.class,
        RulerDimensionActivity2.class, RulerDimensionActivity3.class, SettingsActivity.class};
    for (int i = 0; i < ids.length; i++) {
      activity.findViewById(ids[i]).performClick();
      // getNextStartedActivity removes the intent it returns, so each click is checked against its
      // own intent rather than a leftover one.
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(screens[i].getName(), started.getComponent().getClassName());
    }
  }

  @Test
  public void theRulerLabelsEachWholeCentimetreWithinItsWidth() {
    RulerView ruler = Robolectric.setupActivity(MainActivity.class).rulerView;
    Canvas canvas = new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888));
    ruler.draw(canvas);
    // Whole pixels per centimetre from the view's dpi field, for example 160 / 2.54 = 62.99, cut
    // to 62.
    int pixelsPerCm = (int) (ruler.dpi / 2.54f);
    // Number of centimetre marks that land on a pixel of the view, which spans 0 to width - 1; for
    // example, a width of 320 at 62 px per cm gives 319 / 62 = 5 labels.
    int labels = (ruler.getWidth() - 1) / pixelsPerCm;
    // Both scales label 1 to labels; the 0 at the edge has no label.
    assertEquals(2 * labels, shadowOf(canvas).getTextHistoryCount());
    // The first scale draws its labels in order before the second, so index labels - 1 holds the
    // first scale's highest number.
    assertEquals(String.valueOf(labels), shadowOf(canvas).getDrawnTextEvent(labels - 1).text);
  }
}
