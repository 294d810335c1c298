/*
 * Handles the rectangle measuring screen's buttons. On save it takes the width from the left and
 * right edges and the height from the top and bottom edges, converts both with one formula and
 * stores them as a plane record. The conversion divides the pixel span by the display's horizontal
 * density and by the stored calibration factor, with 2.54 applied for metric. The view is fetched
 * from the activity again before each use, and any null view, preferences object or database ends
 * the click in a throw.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity3;
import ruler.protractor.centimeters.inches.view.RulerViewDimension3;
import app.preferences.AppPreferences;
import app.ruler.history.MeasurementType;
import app.util.RulerUtils;

public final class DimensionThreeClickListener implements View.OnClickListener {
    /**
     * 0 closes the screen and every other value saves. This is the reverse of the other two
     * dimension listeners, where 0 saves.
     */
    public final int actionId;
    public final RulerDimensionActivity3 activity;

    public DimensionThreeClickListener(RulerDimensionActivity3 rulerDimensionActivity3, int actionId) {
        this.actionId = actionId;
        this.activity = rulerDimensionActivity3;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        RulerDimensionActivity3 rulerDimensionActivity3 = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity3, "this$0");
                // Leaves without saving anything.
                rulerDimensionActivity3.finish();
                return;
            }
            default: {
                RulerUtils.checkParameterNotNull(rulerDimensionActivity3, "this$0");
                RulerViewDimension3 rulerViewDimension3 = rulerDimensionActivity3.rulerView;
                if (rulerViewDimension3 == null) {
                    RulerUtils.throwUninitialized("rulerViewDimension3");
                    throw null;
                }
                float dimension3AreaRight = rulerViewDimension3.getDimension3AreaRight();
                RulerViewDimension3 rulerViewDimension32 = rulerDimensionActivity3.rulerView;
                if (rulerViewDimension32 != null) {
                    // The width is right minus left in pixels, for example 600 − 120 = 480. If the
                    // left edge lies to the right of the right edge, the difference is negative
                    // and so is the stored width.
                    float width = dimension3AreaRight - rulerViewDimension32.getDimension3AreaLeft();
                    RulerViewDimension3 rulerViewDimension33 = rulerDimensionActivity3.rulerView;
                    if (rulerViewDimension33 != null) {
                        float dimension3AreaBottom = rulerViewDimension33.getDimension3AreaBottom();
                        RulerViewDimension3 rulerViewDimension34 = rulerDimensionActivity3.rulerView;
                        if (rulerViewDimension34 != null) {
                            // The height is bottom minus top in pixels, for example 900 − 260 =
                            // 640, with the same sign rule as the width.
                            float height = dimension3AreaBottom - rulerViewDimension34.getDimension3AreaTop();
                            float xdpi = rulerDimensionActivity3.getResources().getDisplayMetrics().xdpi;
                            AppPreferences appPreferences = rulerDimensionActivity3.config;
                            if (appPreferences != null) {
                                float calibrationFactor = appPreferences.getCalibrationFactor();
                                RulerViewDimension3 rulerViewDimension35 = rulerDimensionActivity3.rulerView;
                                if (rulerViewDimension35 != null) {
                                    // The unit flag is read once and used for both conversions, so
                                    // the width and height always share one unit.
                                    boolean metric = rulerViewDimension35.getUnitMetric();
                                    // With factor 1.25 the inverse is 0.8, so 480 px at xdpi 320
                                    // gives 0.8·480/320 = 1.2 inches, or 3.048 cm when metric.
                                    float inverseFactor = 1 / calibrationFactor;
                                    float widthValue = (inverseFactor * width) / xdpi;
                                    if (metric) {
                                        widthValue = (inverseFactor * width) / xdpi * 2.54f;
                                    }
                                    // Continuing the example, 640 px gives 0.8·640/320 = 1.6
                                    // inches, or 4.064 cm when metric.
                                    float heightValue = (inverseFactor * height) / xdpi;
                                    if (metric) {
                                        heightValue = (inverseFactor * height) / xdpi * 2.54f;
                                    }
                                    SQLiteDatabase database = rulerDimensionActivity3.database;
                                    if (database != null) {
                                        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                        RulerUtils.checkValueNotNull(date, "format(...)");
                                        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                                        RulerUtils.checkValueNotNull(time, "format(...)");
                                        // Coordinates are built in the order left, top, right,
                                        // bottom, giving "120.0,260.0,600.0,900.0" for the example
                                        // edges. Each getter is called again here instead of
                                        // reusing the earlier locals.
                                        StringBuilder builder = new StringBuilder();
                                        RulerViewDimension3 rulerViewDimension36 = rulerDimensionActivity3.rulerView;
                                        if (rulerViewDimension36 != null) {
                                            StringBuilder leftBuilder = builder.append(rulerViewDimension36.getDimension3AreaLeft()).append(',');
                                            RulerViewDimension3 rulerViewDimension37 = rulerDimensionActivity3.rulerView;
                                            if (rulerViewDimension37 != null) {
                                                StringBuilder topBuilder = leftBuilder.append(rulerViewDimension37.getDimension3AreaTop()).append(',');
                                                RulerViewDimension3 rulerViewDimension38 = rulerDimensionActivity3.rulerView;
                                                if (rulerViewDimension38 != null) {
                                                    StringBuilder rightBuilder = topBuilder.append(rulerViewDimension38.getDimension3AreaRight()).append(',');
                                                    RulerViewDimension3 rulerViewDimension39 = rulerDimensionActivity3.rulerView;
                                                    if (rulerViewDimension39 != null) {
                                                        String coordinates = rightBuilder.append(rulerViewDimension39.getDimension3AreaBottom()).toString();
                                                        RulerViewDimension3 rulerViewDimension310 = rulerDimensionActivity3.rulerView;
                                                        if (rulerViewDimension310 != null) {
                                                            // The label is chosen from the view's unit flag as
                                                            // read at this point.
                                                            String string = rulerDimensionActivity3.getString(rulerViewDimension310.getUnitMetric() ? R.string.cm : R.string.inch);
                                                            RulerUtils.checkValueNotNull(string, "getString(...)");
                                                            // Both the width and height are stored, and the
                                                            // record is tagged MeasurementType.PLANE.
                                                            RulerUtils.saveMeasurement(rulerDimensionActivity3, database, date, time, coordinates, widthValue, heightValue, string, MeasurementType.PLANE);
                                                            return;
                                                        }
                                                        RulerUtils.throwUninitialized("rulerViewDimension3");
                                                        throw null;
                                                    }
                                                    RulerUtils.throwUninitialized("rulerViewDimension3");
                                                    throw null;
                                                }
                                                RulerUtils.throwUninitialized("rulerViewDimension3");
                                                throw null;
                                            }
                                            RulerUtils.throwUninitialized("rulerViewDimension3");
                                            throw null;
                                        }
                                        RulerUtils.throwUninitialized("rulerViewDimension3");
                                        throw null;
                                    }
                                    RulerUtils.throwUninitialized("database");
                                    throw null;
                                }
                                RulerUtils.throwUninitialized("rulerViewDimension3");
                                throw null;
                            }
                            RulerUtils.throwUninitialized("config");
                            throw null;
                        }
                        RulerUtils.throwUninitialized("rulerViewDimension3");
                        throw null;
                    }
                    RulerUtils.throwUninitialized("rulerViewDimension3");
                    throw null;
                }
                RulerUtils.throwUninitialized("rulerViewDimension3");
                throw null;
            }
        }
    }
}
