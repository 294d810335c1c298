/*
 * Handles the main screen's buttons by action id. Ids 0 to 5 each open a different screen. Id 6
 * switches the ruler to imperial units, and every other id switches it to metric. A unit change is
 * applied to the view, stored under "unit_is_metric" and then pushed to the rest of the screen
 * through updateRulerViews.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ruler.protractor.centimeters.inches.activity.MainActivity;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity1;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity2;
import ruler.protractor.centimeters.inches.activity.RulerDimensionActivity3;
import ruler.protractor.centimeters.inches.activity.RulerListActivity;
import ruler.protractor.centimeters.inches.activity.SettingsActivity;
import ruler.protractor.centimeters.inches.activity.ThemeActivity;
import ruler.protractor.centimeters.inches.view.RulerView;
import app.preferences.AppPreferences;
import app.util.RulerUtils;

public final class MainClickListener implements View.OnClickListener {
    /**
     * 0 opens history, 1 themes, 2, 3 and 4 the point, line and plane measuring screens, and 5
     * settings. 6 sets imperial units, and any other value sets metric.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                // Navigation cases start the new screen without finishing this one, so it stays
                // underneath the new screen.
                mainActivity.startActivity(new Intent(mainActivity, RulerListActivity.class));
                return;
            }
            case 1: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, ThemeActivity.class));
                return;
            }
            case 2: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, RulerDimensionActivity1.class));
                return;
            }
            case 3: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, RulerDimensionActivity2.class));
                return;
            }
            case 4: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, RulerDimensionActivity3.class));
                return;
            }
            case 5: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            }
            case 6: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                RulerView rulerView = mainActivity.rulerView;
                if (rulerView != null) {
                    // The view is switched first, the choice is then stored with apply(), and only
                    // after both does updateRulerViews refresh the other views.
                    rulerView.setUnitMetric(false);
                    AppPreferences rulerPreferences = mainActivity.config;
                    // A missing preferences object throws after the view has already been
                    // switched, so the view and the stored value can disagree at that point.
                    if (rulerPreferences == null) {
                        RulerUtils.throwUninitialized("config");
                        throw null;
                    }
                    rulerPreferences.preferences.edit().putBoolean("unit_is_metric", false).apply();
                    mainActivity.updateRulerViews();
                    return;
                }
                RulerUtils.throwUninitialized("rulerView");
                throw null;
            }
            default: {
                RulerUtils.checkParameterNotNull(mainActivity, "this$0");
                RulerView rulerView2 = mainActivity.rulerView;
                if (rulerView2 != null) {
                    // This branch covers every id outside 0 to 6 and stores true under the same
                    // key used by case 6.
                    rulerView2.setUnitMetric(true);
                    AppPreferences rulerPreferences2 = mainActivity.config;
                    if (rulerPreferences2 == null) {
                        RulerUtils.throwUninitialized("config");
                        throw null;
                    }
                    rulerPreferences2.preferences.edit().putBoolean("unit_is_metric", true).apply();
                    mainActivity.updateRulerViews();
                    return;
                }
                RulerUtils.throwUninitialized("rulerView");
                throw null;
            }
        }
    }
}
