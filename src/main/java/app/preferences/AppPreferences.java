/*
 * Wraps the private "Prefs" SharedPreferences file. The getters return stored values or fixed
 * defaults, while other classes read and write the public preferences field directly with the same
 * keys.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import ruler.protractor.centimeters.inches.R;

/**
 * The app's settings in the "Prefs" file: the unit, the calibration factor, the theme colour and
 * the rulers' saved areas.
 */
public final class AppPreferences {

    public final Context context;

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.context = context;
        // Every instance opens the same named file, so a value written through one instance is
        // seen by the others.
        this.preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /** The factor that every ruler scales its pixels per unit by; 1.0 until calibrated. */
    public float getCalibrationFactor() {
        return preferences.getFloat("calibration_factor", 1.0f);
    }

    /** The colour of the rulers' bands, as picked on the theme screen. */
    public int getThemeColor() {
        return preferences.getInt("theme_color", ContextCompat.getColor(context, R.color.custom_theme_color5));
    }
}
