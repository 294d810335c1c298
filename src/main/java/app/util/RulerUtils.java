/*
 * Holds static helpers. Three of them throw with a message that names the offending parameter,
 * expression or field. saveMeasurement turns one measurement's fields into a row of the "rulers"
 * table, the same table DeleteListener deletes from, and then shows a short toast.
 */
package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.ruler.history.MeasurementType;

import ruler.protractor.centimeters.inches.R;

/** Null checks shared by the listeners and the history classes, and the save to history. */
public final class RulerUtils {

    private RulerUtils() {}

    /** Throws when a parameter is null, naming it. */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            // Example: checkParameterNotNull(null, "this$0") throws a NullPointerException whose
            // message ends "is null: this$0".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when a value that cannot be null is, naming the expression that gave it. */
    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Throws for a field that was read before it was set. */
    public static void throwUninitialized(String name) {
        // Always throws IllegalStateException, so nothing after a call to it runs.
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /**
     * Inserts one measurement into the "rulers" table and tells the user that it was saved. The
     * type is stored by its enum name, which RulerListActivity reads back with valueOf.
     */
    public static void saveMeasurement(Activity activity, SQLiteDatabase database, String date, String time,
            String points, float length, float height, String unit, MeasurementType type) {
        // Each key names a column of "rulers"; length and height go in as floats and points as the
        // caller's string.
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("time", time);
        values.put("points", points);
        values.put("length", length);
        values.put("height", height);
        values.put("unit", unit);
        values.put("type", type.name());
        // The null nullColumnHack only matters for empty values, and values always has seven
        // entries here; the toast follows the insert.
        database.insert("rulers", null, values);
        Toast.makeText(activity, activity.getString(R.string.measurement_saved), Toast.LENGTH_SHORT).show();
    }
}
