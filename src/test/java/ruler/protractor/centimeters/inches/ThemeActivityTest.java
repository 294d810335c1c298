package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.activity.ThemeActivity;
import ruler.protractor.centimeters.inches.view.RulerView;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

  @Test
  public void aSwatchBecomesTheThemeColour() {
    ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
    int start = activity.getColor(R.color.custom_theme_color5);
    assertEquals(start, ((ColorDrawable) activity.themeBackground.getBackground()).getColor());

    activity.findViewById(R.id.color_view_10).performClick();
    int green = activity.getColor(R.color.custom_theme_color10);
    AppPreferences config = new AppPreferences(activity);
    assertEquals(green, config.getThemeColor());
    assertEquals(green, config.preferences.getInt("theme_color_background", 0));
    assertEquals(green, ((ColorDrawable) activity.themeBackground.getBackground()).getColor());
    assertEquals(green, new RulerView(activity, null).backgroundPaint.getColor());

    assertEquals(green, ((ColorDrawable) Robolectric.setupActivity(ThemeActivity.class).themeBackground.getBackground()).getColor());

    activity.findViewById(R.id.btn_theme_close).performClick();
    assertTrue(activity.isFinishing());
  }
}
