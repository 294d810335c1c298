/*
 * Handles the theme screen's taps by the code fixed at construction. A swatch's colour goes into
 * the activity's preferences under both theme keys and onto its preview view, and
 * MainActivity.onRestart later reads it back through AppPreferences.getThemeColor.
 */
package app.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.preferences.AppPreferences;
import app.util.RulerUtils;

import ruler.protractor.centimeters.inches.activity.ThemeActivity;

/**
 * Theme screen buttons: 0 closes the screen, and any other value takes the tapped swatch's colour
 * as the theme colour and shows it on the preview.
 */
public final class ThemeColorClickListener implements View.OnClickListener {
    public final int actionId;
    public final ThemeActivity activity;

    public ThemeColorClickListener(ThemeActivity themeActivity, int actionId) {
        this.actionId = actionId;
        this.activity = themeActivity;
    }

    @Override
    public final void onClick(View view) {
        ThemeActivity themeActivity = this.activity;
        RulerUtils.checkParameterNotNull(themeActivity, "this$0");
        if (actionId == 0) {
            themeActivity.finish();
            return;
        }
        // Each swatch is a plain view whose background is its colour.
        int color = ((ColorDrawable) view.getBackground()).getColor();
        AppPreferences config = themeActivity.config;
        // A null config stops here with the IllegalStateException from
        // RulerUtils.throwUninitialized, before anything is written, so the throw after it is
        // never reached.
        if (config == null) {
            RulerUtils.throwUninitialized("config");
            throw null;
        }
        // The rulers draw with "theme_color"; the calibration buttons use "theme_color_background".
        config.preferences.edit().putInt("theme_color", color).putInt("theme_color_background", color).apply();
        themeActivity.themeBackground.setBackgroundColor(color);
    }
}
