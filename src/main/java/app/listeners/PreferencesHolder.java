/*
 * Wraps one SharedPreferences reference in an immutable holder with no behavior.
 */
package app.listeners;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
