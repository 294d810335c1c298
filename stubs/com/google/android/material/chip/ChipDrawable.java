/*
 * Stand-in for the Material chip's drawable: only the members that the chip classes use. It draws
 * nothing.
 */
package com.google.android.material.chip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.TextDrawableHelper;

public class ChipDrawable extends Drawable implements TextDrawableHelper.TextDrawableDelegate {

    public boolean closeIconVisible;

    /** The chip shows text in place of its own text. */
    public boolean shouldDrawText;

    public CharSequence text;

    /** The text changed size: the view that hosts the drawable lays out again. */
    public void onSizeChange() {
        if (getCallback() instanceof View) {
            ((View) getCallback()).requestLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {}

    /**
     * Alpha is ignored in this stub, unlike the Material ChipDrawable, which stores it and
     * redraws.
     */
    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
