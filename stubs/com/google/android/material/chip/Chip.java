/*
 * Stand-in for the Material Components chip, under the short member names that
 * ChipAccessibilityHelper and FontLoadCallback use; only those members.
 */
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import ui.chip.f_2;

public class Chip extends TextView {

    /** Bounds of a virtual view that has no area of its own. */
    public static final Rect w = new Rect();

    /** The chip's drawable. */
    public f_2 e;

    /** Listener of the close icon. */
    public View.OnClickListener h;

    public CharSequence closeIconContentDescription;

    public Chip(Context context) {
        super(context);
    }

    /** True while the chip shows a close icon. */
    public boolean c() {
        return e != null && e.K;
    }

    /** The close icon's bounds: a square at the chip's end. */
    public static Rect a(Chip chip) {
        int size = chip.getHeight();
        return new Rect(chip.getWidth() - size, 0, chip.getWidth(), size);
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconContentDescription;
    }
}
