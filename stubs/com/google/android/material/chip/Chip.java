/*
 * Stand-in for the Material Components chip: only the members that ChipAccessibilityHelper and
 * FontLoadCallback use.
 */
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

public class Chip extends TextView {

    /** Bounds of a virtual view that has no area of its own. */
    public static final Rect EMPTY_BOUNDS = new Rect();

    public ChipDrawable chipDrawable;

    public View.OnClickListener onCloseIconClickListener;

    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    /** True while the chip shows a close icon. */
    public boolean hasCloseIcon() {
        return chipDrawable != null && chipDrawable.closeIconVisible;
    }

    /** The close icon's bounds: a square at the chip's end. */
    public Rect getCloseIconTouchBounds() {
        // Always the view's height as a square at its right end, whereas the Material chip takes
        // these bounds from its drawable's close icon.
        int size = getHeight();
        return new Rect(getWidth() - size, 0, getWidth(), size);
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
