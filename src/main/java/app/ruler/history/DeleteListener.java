/*
 * The delete runs before loadRulers, so the reload reads a table that no longer has the row. Unit
 * is returned because Function1 requires a result.
 */
package app.ruler.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ruler.protractor.centimeters.inches.activity.RulerListActivity;

/** Deletes one history record by its id and reloads the list. */
public final class DeleteListener implements Function1<RulerRecord, Unit> {
    public final RulerListActivity activity;

    public DeleteListener(RulerListActivity rulerListActivity) {
        this.activity = rulerListActivity;
    }

    @Override
    public final Unit invoke(RulerRecord record) {
        activity.database.delete("rulers", "_id = ?", new String[] {String.valueOf(record.id)});
        activity.loadRulers();
        return Unit.INSTANCE;
    }
}
