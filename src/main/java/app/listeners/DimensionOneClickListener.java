/*
 * Handles the single-point measuring screen's buttons: id 0 turns the view's marker position into
 * a length and stores it as a history record, and any other id closes the screen. The length is
 * derived from the marker's pixel offset, the display's horizontal density and the stored
 * calibration factor. The record is written through RulerUtils.saveMeasurement together with the
 * current date and time. The activity's view, preferences and database fields must all be set
 * before saving, and each missing one ends the click in a throw.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity1;
import ruler.protractor.centimeters.inches.view.RulerViewDimension1;
import app.preferences.AppPreferences;
import app.ruler.history.MeasurementType;
import app.util.RulerUtils;

public final class DimensionOneClickListener implements View.OnClickListener {
    /**
     * 0 saves a measurement, and every other value finishes the activity.
     */
    public final int actionId;
    public final RulerDimensionActivity1 activity;

    public DimensionOneClickListener(RulerDimensionActivity1 rulerDimensionActivity1, int actionId) {
        this.actionId = actionId;
        this.activity = rulerDimensionActivity1;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        RulerDimensionActivity1 rulerDimensionActivity1 = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity1, "this$0");
                RulerViewDimension1 rulerViewDimension1 = rulerDimensionActivity1.dimensionView;
                if (rulerViewDimension1 == null) {
                    RulerUtils.throwUninitialized("rulerViewDimension1");
                    throw null;
                }
                // The marker's right edge is measured from x = 0, so it is the whole length in
                // pixels and no left edge is subtracted.
                float dimension1AreaRight = rulerViewDimension1.getDimension1AreaRight();
                float xdpi = rulerDimensionActivity1.getResources().getDisplayMetrics().xdpi;
                AppPreferences appPreferences = rulerDimensionActivity1.config;
                if (appPreferences != null) {
                    float calibrationFactor = appPreferences.getCalibrationFactor();
                    RulerViewDimension1 rulerViewDimension12 = rulerDimensionActivity1.dimensionView;
                    if (rulerViewDimension12 != null) {
                        // Pixels over xdpi give inches, and dividing by the factor removes the
                        // calibration. For example, 480 px at xdpi 320 with factor 1.5 gives
                        // (1/1.5)·480/320 = 1.0 inch. A factor of 0 yields Infinity under float
                        // rules rather than an exception.
                        float inverseFactor = 1 / calibrationFactor;
                        float length = (inverseFactor * dimension1AreaRight) / xdpi;
                        // Metric multiplies the inch value by 2.54, so the 1.0 inch example is
                        // stored as 2.54.
                        if (rulerViewDimension12.unitMetric) {
                            length = (inverseFactor * dimension1AreaRight) / xdpi * 2.54f;
                        }
                        SQLiteDatabase database = rulerDimensionActivity1.database;
                        if (database != null) {
                            // The date and time are formatted in the default locale as
                            // "yyyy-MM-dd" and "HH:mm:ss" and passed to the save call as separate
                            // strings.
                            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            RulerUtils.checkValueNotNull(date, "format(...)");
                            String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                            RulerUtils.checkValueNotNull(time, "format(...)");
                            // Coordinates are four comma-separated numbers with the start and both
                            // y values fixed at 0. A right edge of 480.0 gives "0,0,480.0,0".
                            StringBuilder builder = new StringBuilder("0,0,");
                            RulerViewDimension1 rulerViewDimension13 = rulerDimensionActivity1.dimensionView;
                            if (rulerViewDimension13 != null) {
                                String coordinates = builder.append(rulerViewDimension13.getDimension1AreaRight()).append(",0").toString();
                                RulerViewDimension1 rulerViewDimension14 = rulerDimensionActivity1.dimensionView;
                                if (rulerViewDimension14 != null) {
                                    // The unit label is chosen from the view's unit flag at save
                                    // time, the same flag that decided the 2.54 conversion above.
                                    String string = rulerDimensionActivity1.getString(rulerViewDimension14.unitMetric ? R.string.cm : R.string.inch);
                                    RulerUtils.checkValueNotNull(string, "getString(...)");
                                    // The second value is passed as 0.0, and the record is tagged
                                    // MeasurementType.POINT.
                                    RulerUtils.saveMeasurement(rulerDimensionActivity1, database, date, time, coordinates, length, 0.0f, string, MeasurementType.POINT);
                                    return;
                                }
                                RulerUtils.throwUninitialized("rulerViewDimension1");
                                throw null;
                            }
                            RulerUtils.throwUninitialized("rulerViewDimension1");
                            throw null;
                        }
                        RulerUtils.throwUninitialized("database");
                        throw null;
                    }
                    RulerUtils.throwUninitialized("rulerViewDimension1");
                    throw null;
                }
                RulerUtils.throwUninitialized("config");
                throw null;
            }
            default: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity1, "this$0");
                rulerDimensionActivity1.finish();
                return;
            }
        }
    }
}
