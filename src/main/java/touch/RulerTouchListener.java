/*
 * Forwards each touch straight to the view's own onTouchEvent and returns its result. Only code 1
 * does more: it rewrites the calibration label from the view's current factor after every event,
 * down and up included.
 */
package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.CalibrationActivity;

/**
 * Touch listener of the ruler screens: 1 calibration, 2 the one-dimension ruler, 3 the
 * two-dimension ruler, 4 the area ruler. The touched view handles the drag itself; calibration
 * then shows the view's new factor in its label.
 */
public final class RulerTouchListener implements View.OnTouchListener {
    public final int actionId;
    public final Activity activity;

    public RulerTouchListener(int actionId, Activity activity) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = view.onTouchEvent(event);
        if (actionId == 1) {
            // Code 1 needs the activity to be a CalibrationActivity; any other activity makes the
            // cast throw ClassCastException.
            CalibrationActivity calibrationActivity = (CalibrationActivity) activity;
            // String.format uses the default locale, so the decimal separator follows the device;
            // a factor of 1.1 shows as 1.10.
            calibrationActivity.textCalibrationCoefficient.setText(
                    calibrationActivity.getString(
                            R.string.calibration_coefficient_text,
                            String.format("%.2f", calibrationActivity.rulerCalibrationView.getCalibrationFactor())));
        }
        return handled;
    }
}
