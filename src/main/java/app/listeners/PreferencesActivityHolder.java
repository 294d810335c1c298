/*
 * Pairs a SharedPreferences instance with the main activity in one immutable object, holding the
 * two references with no behavior.
 */
package app.listeners;

import android.content.SharedPreferences;

import ruler.protractor.centimeters.inches.activity.MainActivity;

public final class PreferencesActivityHolder {

    public final SharedPreferences preferences;

    public final MainActivity activity;

    public PreferencesActivityHolder(SharedPreferences preferences, MainActivity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }
}
