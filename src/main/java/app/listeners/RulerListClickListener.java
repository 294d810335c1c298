/*
 * Handles the history screen's buttons: id 0 clears every stored measurement and reloads the list,
 * and any other id closes the screen.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import ruler.protractor.centimeters.inches.R;
import ruler.protractor.centimeters.inches.activity.RulerListActivity;
import app.util.RulerUtils;

public final class RulerListClickListener implements View.OnClickListener {
    public final int actionId;
    public final RulerListActivity activity;

    public RulerListClickListener(RulerListActivity rulerListActivity, int actionId) {
        this.actionId = actionId;
        this.activity = rulerListActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        RulerListActivity rulerListActivity = this.activity;
        switch (actionId) {
            case 0: {
                RulerUtils.checkParameterNotNull(rulerListActivity, "this$0");
                SQLiteDatabase database = rulerListActivity.database;
                if (database != null) {
                    // A null where clause makes SQLiteDatabase.delete remove every row of the
                    // "rulers" table, with no confirmation step. The list is then reloaded so it
                    // shows no stale entries before the toast appears.
                    database.delete("rulers", null, null);
                    rulerListActivity.loadRulers();
                    Toast.makeText(rulerListActivity, rulerListActivity.getString(R.string.all_records_cleared), Toast.LENGTH_SHORT).show();
                    return;
                }
                RulerUtils.throwUninitialized("database");
                throw null;
            }
            default: {
                RulerUtils.checkParameterNotNull(rulerListActivity, "this$0");
                rulerListActivity.finish();
                return;
            }
        }
    }
}
