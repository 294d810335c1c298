/*
 * Robolectric test of the history list. Measurements saved through RulerUtils.saveMeasurement
 * appear in the RecyclerView newest first, with a formatted length and, for a plane only, a
 * height. A row's delete button removes that row, the clear-all button empties the list and brings
 * back the empty view, and the close button finishes the screen. Rows are reached through bound
 * view holders, which exist only after the main looper has run the pending layout.
 */
package ruler.protractor.centimeters.inches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ruler.history.MeasurementType;
import app.util.RulerUtils;

import ruler.protractor.centimeters.inches.activity.RulerListActivity;

@RunWith(RobolectricTestRunner.class)
public class RulerListActivityTest {

  private static View row(RulerListActivity activity, int position) {
    // Running the main looper's queued work lets the RecyclerView lay out and bind its children;
    // without it, findViewHolderForAdapterPosition can return null right after the adapter
    // changes.
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
    return holder.itemView;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void listsNewestFirstDeletesOneAndClearsAll() {
    RulerListActivity activity = Robolectric.setupActivity(RulerListActivity.class);
    // Before any save, the empty view is showing.
    assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    // The dates ascend, so newest-first order puts the plane at position 0 and the point at
    // position 2.
    RulerUtils.saveMeasurement(activity, activity.database, "2026-12-01", "10:00:00", "0,0,250.0,0", 3.5f, 0f, "cm", MeasurementType.POINT);
    RulerUtils.saveMeasurement(activity, activity.database, "2026-12-02", "11:00:00", "100.0,0,250.0,0", 1.25f, 0f, "inch", MeasurementType.LINE);
    RulerUtils.saveMeasurement(activity, activity.database, "2026-12-03", "12:00:00", "1.0,2.0,3.0,4.0", 2f, 1.5f, "cm", MeasurementType.PLANE);
    // The saves go straight to the database, so loadRulers is called to query it again before the
    // list is checked.
    activity.loadRulers();

    assertEquals(View.GONE, activity.emptyView.getVisibility());
    assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    View plane = row(activity, 0);
    assertEquals("2026-12-03", text(plane, R.id.date_text_view));
    assertEquals("12:00:00", text(plane, R.id.time_text_view));
    assertEquals("1.0,2.0,3.0,4.0", text(plane, R.id.points_text_view));
    // Built with String.format under the test's default locale, so the row must use the same
    // format: two decimals, a space, then the unit.
    assertEquals(String.format("%.2f cm", 2f), text(plane, R.id.length_text_view));
    assertEquals(String.format("%.2f cm", 1.5f), text(plane, R.id.height_text_view));
    assertEquals(View.VISIBLE, plane.findViewById(R.id.height_title_view).getVisibility());
    View line = row(activity, 1);
    assertEquals(String.format("%.2f inch", 1.25f), text(line, R.id.length_text_view));
    // Rows that are not planes hide both the height title and the height value.
    assertEquals(View.GONE, line.findViewById(R.id.height_title_view).getVisibility());
    assertEquals(View.GONE, line.findViewById(R.id.height_text_view).getVisibility());
    assertEquals("2026-12-01", text(row(activity, 2), R.id.date_text_view));

    // Deleting position 1 removes the line, and the oldest entry moves up to position 1.
    row(activity, 1).findViewById(R.id.delete_button).performClick();
    assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    assertEquals("2026-12-01", text(row(activity, 1), R.id.date_text_view));

    activity.clearAllButton.performClick();
    assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    assertEquals(View.GONE, activity.recyclerView.getVisibility());
    assertEquals("All records cleared", ShadowToast.getTextOfLatestToast());

    activity.buttonClose.performClick();
    assertTrue(activity.isFinishing());
  }
}
