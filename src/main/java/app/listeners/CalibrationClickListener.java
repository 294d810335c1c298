/*
 * Handles the calibration screen's buttons. Each listener instance picks its behavior from the
 * integer action id fixed at construction. Every click reads the activity's calibration view and
 * preferences object at click time rather than caching them, so the activity must assign those
 * fields before any button is pressed. Unit switches change the view and then ask the activity to
 * refresh its buttons. Reset and save write the "calibration_factor" preference and report the
 * outcome in a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.CalibrationActivity;
import ruler.protractor.centimeters.inches.view.RulerCalibrationView;
import app.preferences.AppPreferences;
import app.util.RulerUtils;

public final class CalibrationClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 sets metric units, 1 resets the factor, 2 saves it and 3
     * closes the screen. Any other value, not just 4, falls to the default branch, which sets
     * imperial units.
     */
    public final int actionId;
    /**
     * Held for the listener's whole lifetime and read again on every click.
     */
    public final CalibrationActivity activity;

    public CalibrationClickListener(CalibrationActivity calibrationActivity, int actionId) {
        this.actionId = actionId;
        this.activity = calibrationActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        CalibrationActivity calibrationActivity = this.activity;
        switch (actionId) {
            case 0: {
                // Each branch passes the activity reference to RulerUtils.checkParameterNotNull
                // before touching any of its fields.
                RulerUtils.checkParameterNotNull(calibrationActivity, "this$0");
                RulerCalibrationView rulerCalibrationView = calibrationActivity.rulerCalibrationView;
                // A missing view ends the branch in a throw. The explicit throw null after the
                // helper call keeps the branch from falling through even if the helper returns.
                if (rulerCalibrationView == null) {
                    RulerUtils.throwUninitialized("rulerCalibrationView");
                    throw null;
                }
                // Only the view's unit changes here, and no preference is written. The activity
                // then refreshes its buttons to match the new unit.
                rulerCalibrationView.setUnitMetric(true);
                calibrationActivity.updateButtonStates();
                return;
            }
            case 1: {
                RulerUtils.checkParameterNotNull(calibrationActivity, "this$0");
                AppPreferences rulerPreferences = calibrationActivity.config;
                if (rulerPreferences == null) {
                    RulerUtils.throwUninitialized("config");
                    throw null;
                }
                // apply() updates the stored value in memory at once and writes it to disk later.
                // The view is then set to the same 1.0 so the display and storage agree.
                rulerPreferences.preferences.edit().putFloat("calibration_factor", 1.0f).apply();
                RulerCalibrationView rulerCalibrationView2 = calibrationActivity.rulerCalibrationView;
                if (rulerCalibrationView2 == null) {
                    RulerUtils.throwUninitialized("rulerCalibrationView");
                    throw null;
                }
                rulerCalibrationView2.setCalibrationFactor(1.0f);
                RulerCalibrationView rulerCalibrationView3 = calibrationActivity.rulerCalibrationView;
                if (rulerCalibrationView3 == null) {
                    RulerUtils.throwUninitialized("rulerCalibrationView");
                    throw null;
                }
                // Forces a redraw so the view is drawn again with the reset factor.
                rulerCalibrationView3.invalidate();
                TextView textView = calibrationActivity.textCalibrationCoefficient;
                if (textView == null) {
                    RulerUtils.throwUninitialized("textCalibrationCoefficient");
                    throw null;
                }
                RulerCalibrationView rulerCalibrationView4 = calibrationActivity.rulerCalibrationView;
                if (rulerCalibrationView4 != null) {
                    // The factor is read back from the view rather than reusing 1.0 and formatted
                    // to two decimals in the default locale. So 1.0 shows as "1.00", or "1,00"
                    // where a comma is the decimal separator.
                    String factorText = String.format("%.2f", rulerCalibrationView4.getCalibrationFactor());
                    RulerUtils.checkValueNotNull(factorText, "format(...)");
                    textView.setText(calibrationActivity.getString(R.string.calibration_coefficient_text, factorText));
                    Toast.makeText(calibrationActivity, calibrationActivity.getString(R.string.reset_completed), Toast.LENGTH_SHORT).show();
                    return;
                }
                RulerUtils.throwUninitialized("rulerCalibrationView");
                throw null;
            }
            case 2: {
                RulerUtils.checkParameterNotNull(calibrationActivity, "this$0");
                AppPreferences rulerPreferences2 = calibrationActivity.config;
                if (rulerPreferences2 == null) {
                    RulerUtils.throwUninitialized("config");
                    throw null;
                }
                RulerCalibrationView rulerCalibrationView5 = calibrationActivity.rulerCalibrationView;
                if (rulerCalibrationView5 != null) {
                    // Stores whatever factor the view currently holds, for example 1.07 after the
                    // user adjusted it, under the key the reset branch also uses.
                    float calibrationFactor = rulerCalibrationView5.getCalibrationFactor();
                    rulerPreferences2.preferences.edit().putFloat("calibration_factor", calibrationFactor).apply();
                    AppPreferences appPreferences = calibrationActivity.config;
                    if (appPreferences != null) {
                        // The toast text comes from reading the preferences object again, so it
                        // shows what AppPreferences returns after the write rather than the view's
                        // value directly.
                        String savedFactorText = String.format("%.2f", appPreferences.getCalibrationFactor());
                        RulerUtils.checkValueNotNull(savedFactorText, "format(...)");
                        String string = calibrationActivity.getString(R.string.calibration_factor_saved, savedFactorText);
                        RulerUtils.checkValueNotNull(string, "getString(...)");
                        Toast.makeText(calibrationActivity, string, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RulerUtils.throwUninitialized("config");
                    throw null;
                }
                RulerUtils.throwUninitialized("rulerCalibrationView");
                throw null;
            }
            case 3: {
                RulerUtils.checkParameterNotNull(calibrationActivity, "this$0");
                // Finishing does not write the view's factor, so an adjustment that was not saved
                // first is not persisted by this branch.
                calibrationActivity.finish();
                return;
            }
            default: {
                RulerUtils.checkParameterNotNull(calibrationActivity, "this$0");
                RulerCalibrationView rulerCalibrationView6 = calibrationActivity.rulerCalibrationView;
                if (rulerCalibrationView6 == null) {
                    RulerUtils.throwUninitialized("rulerCalibrationView");
                    throw null;
                }
                // Mirrors case 0 with imperial units. As there, only the view and the buttons
                // change, not any stored preference.
                rulerCalibrationView6.setUnitMetric(false);
                calibrationActivity.updateButtonStates();
                return;
            }
        }
    }
}
