/*
 * Robolectric test of the theme screen opened from the main screen's theme button. It checks that
 * the screen starts on the fifth swatch colour and that tapping swatch 14 stores that colour,
 * paints the preview with it and carries it to a fresh theme screen. It also checks that the main
 * ruler uses the colour after it is stopped and resumed.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.activity.MainActivity;
import ruler.protractor.centimeters.inches.activity.ThemeActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

  @Test
  public void aSwatchBecomesTheThemeColourOfTheMainRuler() {
    // A controller rather than setupActivity, so the test can later drive the main activity
    // through stop and restart.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    main.get().findViewById(R.id.btn_main_theme).performClick();
    Intent started = shadowOf(main.get()).getNextStartedActivity();
    // Built from the intent that the main button sent, so any extras it carries reach the theme
    // screen.
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, started).setup().get();
    int start = activity.getColor(R.color.custom_theme_color5);
    assertEquals(start, ((ColorDrawable) activity.themeBackground.getBackground()).getColor());

    activity.findViewById(R.id.color_view_14).performClick();
    int orange = activity.getColor(R.color.custom_theme_color14);
    AppPreferences config = new AppPreferences(activity);
    assertEquals(orange, config.getThemeColor());
    // The default of 0 can't pass unless a colour was stored.
    assertEquals(orange, config.preferences.getInt("theme_color_background", 0));
    assertEquals(orange, ((ColorDrawable) activity.themeBackground.getBackground()).getColor());
    assertEquals(orange, ((ColorDrawable) Robolectric.setupActivity(ThemeActivity.class).themeBackground.getBackground()).getColor());

    activity.findViewById(R.id.btn_theme_close).performClick();
    assertTrue(activity.isFinishing());

    // After this stop, restart and resume cycle, both the background and centre paints of the main
    // ruler must hold the stored colour.
    main.pause().stop().restart().start().resume();
    assertEquals(orange, main.get().rulerView.backgroundPaint.getColor());
    assertEquals(orange, main.get().rulerView.centerPaint.getColor());
  }
}
