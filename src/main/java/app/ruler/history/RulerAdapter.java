/*
 * Shows each RulerRecord as one item_ruler row. onCreateViewHolder inflates the row and wraps it
 * in a RulerViewHolder. onBindViewHolder fills that holder's views from the record at that
 * position, picks an icon by measurement type and shows the height only for planes. The delete
 * button on each row gets a DeleteButtonClickListener built from this adapter and the bound
 * record.
 */
package app.ruler.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ruler.common.DeleteButtonClickListener;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import langutil.LangUtils;

import java.util.List;

import ruler.protractor.centimeters.inches.R;

import app.util.RulerUtils;

/**
 * Binds records to item_ruler rows. The list passed in is kept as it is, not copied, so a changed
 * list changes what getItemCount() and onBindViewHolder() read.
 */
public final class RulerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<RulerRecord> records;

    public final Function1<RulerRecord, Unit> deleteListener;

    public RulerAdapter(List<RulerRecord> records, Function1<RulerRecord, Unit> listener) {
        this.records = records;
        this.deleteListener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.records.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RulerViewHolder holder = (RulerViewHolder) viewHolder;
        RulerRecord record = this.records.get(position);
        int ordinal = record.type.ordinal();
        int iconRes;
        // The mapping is 0 POINT, 1 LINE, 2 PLANE. Any ordinal above 2 throws NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                iconRes = R.drawable.ic_plane;
            } else {
                iconRes = R.drawable.ic_line;
            }
        } else {
            iconRes = R.drawable.ic_point;
        }
        holder.iconImageView.setImageResource(iconRes);
        holder.dateTextView.setText(record.date);
        holder.timeTextView.setText(record.time);
        holder.pointsTextView.setText(record.points);
        // Two decimals in the default locale, then the unit. Length 3.14159 with unit "cm" gives
        // "3.14 cm", and a locale with a decimal comma gives "3,14 cm".
        String lengthText = String.format("%.2f %s", record.length, record.unit);
        RulerUtils.checkValueNotNull(lengthText, "format(...)");
        holder.lengthTextView.setText(lengthText);
        String heightText = String.format("%.2f %s", record.height, record.unit);
        RulerUtils.checkValueNotNull(heightText, "format(...)");
        holder.heightTextView.setText(heightText);
        holder.unitTextView.setText(record.unit);
        // Both branches set visibility because rows are recycled. Setting it only for planes would
        // leave a hidden height on a plane row that last showed a line, or the reverse.
        if (record.type == MeasurementType.POINT || record.type == MeasurementType.LINE) {
            holder.heightTitleView.setVisibility(View.GONE);
            holder.heightTextView.setVisibility(View.GONE);
        } else {
            holder.heightTitleView.setVisibility(View.VISIBLE);
            holder.heightTextView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a recycled row acts on the record it now shows,
        // not the one it showed before.
        holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, 7, record));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RulerUtils.checkParameterNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout parameters come from it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ruler, parent, false);
        LangUtils.requireNotNull(inflate);
        return new RulerViewHolder(inflate);
    }
}
