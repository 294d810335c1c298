/*
 * Finds the nine child views of one item_ruler row once, when the holder is made, so RulerAdapter
 * can fill them on each bind without searching the layout again. Each lookup is checked for null
 * before its cast. A missing id fails at the check, and a view of another type fails at the cast.
 */
package app.ruler.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ruler.protractor.centimeters.inches.R;

import androidx.recyclerview.widget.RecyclerView;

import app.util.RulerUtils;

public final class RulerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconImageView;

    public final TextView dateTextView;

    public final TextView timeTextView;
    /**
     * Receives RulerRecord.points as stored, with no formatting applied.
     */
    public final TextView pointsTextView;

    /**
     * Label for heightTextView. RulerAdapter hides and shows the two together, showing them only
     * for PLANE records.
     */
    public final TextView heightTitleView;

    public final TextView lengthTextView;

    public final TextView heightTextView;

    /**
     * Shows the unit alone, though lengthTextView and heightTextView also end with it.
     */
    public final TextView unitTextView;
    /**
     * RulerAdapter sets a fresh click listener on this button at every bind.
     */
    public final ImageButton deleteButton;

    public RulerViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.icon_image_view);
        RulerUtils.checkValueNotNull(findViewById, "findViewById(...)");
        this.iconImageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.date_text_view);
        RulerUtils.checkValueNotNull(findViewById2, "findViewById(...)");
        this.dateTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.time_text_view);
        RulerUtils.checkValueNotNull(findViewById3, "findViewById(...)");
        this.timeTextView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.points_text_view);
        RulerUtils.checkValueNotNull(findViewById4, "findViewById(...)");
        this.pointsTextView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.height_title_view);
        RulerUtils.checkValueNotNull(findViewById5, "findViewById(...)");
        this.heightTitleView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.length_text_view);
        RulerUtils.checkValueNotNull(findViewById6, "findViewById(...)");
        this.lengthTextView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.height_text_view);
        RulerUtils.checkValueNotNull(findViewById7, "findViewById(...)");
        this.heightTextView = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.unit_text_view);
        RulerUtils.checkValueNotNull(findViewById8, "findViewById(...)");
        this.unitTextView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.delete_button);
        RulerUtils.checkValueNotNull(findViewById9, "findViewById(...)");
        this.deleteButton = (ImageButton) findViewById9;
    }
}
