/*
 * Stand-in for the Material chip's drawable, under the short member names that the chip classes
 * use; only those members. It draws nothing.
 */
package ui.chip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import p1.h_2;

public class f_2 extends Drawable implements h_2 {

    /** The close icon shows. */
    public boolean K;

    /** The chip shows E in place of its own text. */
    public boolean D0;

    /** The chip's text. */
    public CharSequence E;

    /** The text changed size: the view that hosts the drawable lays out again. */
    public void v() {
        if (getCallback() instanceof View) {
            ((View) getCallback()).requestLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {}

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
