/*
 * Robolectric tests of CalibrationActivity. A drag changes the factor that is shown but not the
 * stored one. Save and reset write the preference and show a toast. The unit buttons swap their
 * enabled state. The factor is clamped, and closing keeps the saved value.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.preferences.AppPreferences;

import ruler.protractor.centimeters.inches.activity.CalibrationActivity;

@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

  /**
   * Sends one event with downTime and eventTime both set to now, y fixed at 10 and no meta state;
   * recycle returns the event to the pool.
   */
  private static void touch(View view, int action, float x) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, 10f, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  @Test
  public void dragSaveResetAndUnitButtons() {
    CalibrationActivity activity = Robolectric.setupActivity(CalibrationActivity.class);
    AppPreferences config = new AppPreferences(activity);
    View view = activity.rulerCalibrationView;
    // A fresh activity starts at a factor of 1, shown with two decimals.
    assertEquals("Calibration factor: " + String.format("%.2f", 1f), activity.textCalibrationCoefficient.getText().toString());

    // A drag across a tenth of the view's width adds 0.1 to the factor.
    touch(view, MotionEvent.ACTION_DOWN, 10f);
    touch(view, MotionEvent.ACTION_MOVE, 10f + view.getWidth() / 10f);
    assertEquals(1.1f, activity.rulerCalibrationView.getCalibrationFactor(), 1e-4f);
    assertEquals("Calibration factor: " + String.format("%.2f", 1.1f), activity.textCalibrationCoefficient.getText().toString());
    // The drag alone writes nothing, so the preference still returns its default of 1.
    assertEquals(1f, config.getCalibrationFactor(), 0f);

    activity.buttonCalibrationSave.performClick();
    assertEquals(1.1f, config.getCalibrationFactor(), 1e-4f);
    // After saving, the stored factor and the toast both carry 1.1, which the toast shows as 1.10.
    assertEquals("Calibration factor " + String.format("%.2f", 1.1f) + " saved", ShadowToast.getTextOfLatestToast());

    activity.buttonCalibrationReset.performClick();
    // Reset stores 1 again, updates the label and shows a toast.
    assertEquals(1f, config.getCalibrationFactor(), 0f);
    assertEquals("Calibration factor: " + String.format("%.2f", 1f), activity.textCalibrationCoefficient.getText().toString());
    assertEquals("Calibration reset", ShadowToast.getTextOfLatestToast());

    // As in MainActivity, the button of the current unit is disabled: metric disables cm, and
    // inches disable the inch button.
    assertTrue(activity.rulerCalibrationView.unitMetric);
    assertTrue(activity.buttonCalibrationInches.isEnabled());
    assertFalse(activity.buttonCalibrationCm.isEnabled());
    activity.buttonCalibrationInches.performClick();
    assertFalse(activity.rulerCalibrationView.unitMetric);
    assertFalse(activity.buttonCalibrationInches.isEnabled());
    assertTrue(activity.buttonCalibrationCm.isEnabled());
    activity.buttonCalibrationCm.performClick();
    assertTrue(activity.rulerCalibrationView.unitMetric);
  }

  @Test
  public void theFactorStaysInItsRangeAndCloseKeepsTheSavedOne() {
    CalibrationActivity activity = Robolectric.setupActivity(CalibrationActivity.class);
    activity.rulerCalibrationView.setCalibrationFactor(5f);
    // Factors above 3 are clamped to 3, and factors below 0.3 to 0.3.
    assertEquals(3f, activity.rulerCalibrationView.getCalibrationFactor(), 0f);
    activity.rulerCalibrationView.setCalibrationFactor(0f);
    assertEquals(0.3f, activity.rulerCalibrationView.getCalibrationFactor(), 0f);
    activity.buttonCalibrationClose.performClick();
    assertTrue(activity.isFinishing());
    // Close finishes without saving, so the stored factor keeps its default of 1 although the
    // view's factor changed.
    assertEquals(1f, new AppPreferences(activity).getCalibrationFactor(), 0f);
  }
}
