/*
 * Binds one history row's record to its button. A tap with code 7 passes that record to the
 * function held in the adapter's deleteListener field, and other codes do nothing.
 */
package app.ruler.common;

import android.view.View;

import app.ruler.history.RulerAdapter;
import app.ruler.history.RulerRecord;

/** Row buttons of the history list: 7 hands the row's record to the adapter's delete listener. */
public final class DeleteButtonClickListener implements View.OnClickListener {
    public final RulerAdapter adapter;
    public final int actionId;
    public final RulerRecord record;

    public DeleteButtonClickListener(RulerAdapter adapter, int actionId, RulerRecord record) {
        this.adapter = adapter;
        this.actionId = actionId;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        if (actionId == 7) {
            adapter.deleteListener.invoke(record);
        }
    }
}
