/*
 * Handles the line measuring screen's buttons: id 0 stores the distance between the view's left
 * and right markers as a history record, and any other id closes the screen. The pixel span is
 * converted with the display's horizontal density and the stored calibration factor, then saved
 * through RulerUtils.saveMeasurement with the current date, time, coordinates and unit label. Each
 * activity field the save path reads must be set, otherwise the click ends in a throw.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity2;
import ruler.protractor.centimeters.inches.view.RulerViewDimension2;
import app.preferences.AppPreferences;
import app.ruler.history.MeasurementType;
import app.util.RulerUtils;

public final class DimensionTwoClickListener implements View.OnClickListener {
    /**
     * 0 saves the line measurement, and every other value finishes the activity.
     */
    public final int actionId;
    public final RulerDimensionActivity2 activity;

    public DimensionTwoClickListener(RulerDimensionActivity2 rulerDimensionActivity2, int actionId) {
        this.actionId = actionId;
        this.activity = rulerDimensionActivity2;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        RulerDimensionActivity2 rulerDimensionActivity2 = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity2, "this$0");
                RulerViewDimension2 rulerViewDimension2 = rulerDimensionActivity2.dimensionView;
                if (rulerViewDimension2 == null) {
                    RulerUtils.throwUninitialized("rulerViewDimension2");
                    throw null;
                }
                float dimension2AreaRight = rulerViewDimension2.getDimension2AreaRight();
                RulerViewDimension2 rulerViewDimension22 = rulerDimensionActivity2.dimensionView;
                if (rulerViewDimension22 != null) {
                    // The span is right minus left, for example 700 − 220 = 480 px. Markers in
                    // reversed order produce a negative length.
                    float width = dimension2AreaRight - rulerViewDimension22.getDimension2AreaLeft();
                    float xdpi = rulerDimensionActivity2.getResources().getDisplayMetrics().xdpi;
                    AppPreferences appPreferences = rulerDimensionActivity2.config;
                    if (appPreferences != null) {
                        float calibrationFactor = appPreferences.getCalibrationFactor();
                        RulerViewDimension2 rulerViewDimension23 = rulerDimensionActivity2.dimensionView;
                        if (rulerViewDimension23 != null) {
                            // With factor 1 and xdpi 400, the 480 px span gives 480/400 = 1.2
                            // inches, or 3.048 cm when the view is metric.
                            float inverseFactor = 1 / calibrationFactor;
                            float length = (inverseFactor * width) / xdpi;
                            if (rulerViewDimension23.getUnitMetric()) {
                                length = (inverseFactor * width) / xdpi * 2.54f;
                            }
                            SQLiteDatabase database = rulerDimensionActivity2.database;
                            if (database != null) {
                                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                RulerUtils.checkValueNotNull(date, "format(...)");
                                String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                                RulerUtils.checkValueNotNull(time, "format(...)");
                                StringBuilder builder = new StringBuilder();
                                RulerViewDimension2 rulerViewDimension24 = rulerDimensionActivity2.dimensionView;
                                if (rulerViewDimension24 != null) {
                                    // Coordinates take the form "left,0,right,0", for example
                                    // "220.0,0,700.0,0". Both y values are 0 because only the
                                    // horizontal span is measured.
                                    StringBuilder leftBuilder = builder.append(rulerViewDimension24.getDimension2AreaLeft()).append(",0,");
                                    RulerViewDimension2 rulerViewDimension25 = rulerDimensionActivity2.dimensionView;
                                    if (rulerViewDimension25 != null) {
                                        String coordinates = leftBuilder.append(rulerViewDimension25.getDimension2AreaRight()).append(",0").toString();
                                        RulerViewDimension2 rulerViewDimension26 = rulerDimensionActivity2.dimensionView;
                                        if (rulerViewDimension26 != null) {
                                            String string = rulerDimensionActivity2.getString(rulerViewDimension26.getUnitMetric() ? R.string.cm : R.string.inch);
                                            RulerUtils.checkValueNotNull(string, "getString(...)");
                                            // The second value is passed as 0.0, and the record is
                                            // tagged MeasurementType.LINE.
                                            RulerUtils.saveMeasurement(rulerDimensionActivity2, database, date, time, coordinates, length, 0.0f, string, MeasurementType.LINE);
                                            return;
                                        }
                                        RulerUtils.throwUninitialized("rulerViewDimension2");
                                        throw null;
                                    }
                                    RulerUtils.throwUninitialized("rulerViewDimension2");
                                    throw null;
                                }
                                RulerUtils.throwUninitialized("rulerViewDimension2");
                                throw null;
                            }
                            RulerUtils.throwUninitialized("database");
                            throw null;
                        }
                        RulerUtils.throwUninitialized("rulerViewDimension2");
                        throw null;
                    }
                    RulerUtils.throwUninitialized("config");
                    throw null;
                }
                RulerUtils.throwUninitialized("rulerViewDimension2");
                throw null;
            }
            default: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity2, "this$0");
                // Closes the screen without storing anything.
                rulerDimensionActivity2.finish();
                return;
            }
        }
    }
}
