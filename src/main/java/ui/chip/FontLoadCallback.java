package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import common.Utils;

import ui.chip.f_2;

import p1.h_2;
import p1.i_2;

/**
 * The variant picks the behaviour. 0 expects target to be a Chip, and any other value expects an
 * i_2. A mismatched pair fails at the cast.
 */
public final class FontLoadCallback extends Utils {

    public final int variant;

    public final Object target;

    public FontLoadCallback(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int i2) {
        // Variant 0 does nothing here. The other variants set d and refresh the callback, if there
        // is one.
        switch (this.variant) {
            case 0:
                return;
            default:
                i_2 textHelper = (i_2) this.target;
                textHelper.d = true;
                // If e yields null, only the flag d changes and nothing is redrawn.
                h_2 callback = (h_2) textHelper.e.get();
                if (callback != null) {
                    ((f_2) callback).v();
                    ((f_2) callback).invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        int variant = this.variant;
        Object obj = this.target;
        switch (variant) {
            case 0:
                Chip chip = (Chip) obj;
                f_2 chipBackgroundDrawable = chip.e;
                // Setting the text again makes the chip measure and draw with the new typeface.
                // When D0 is set, E is used in place of the current text.
                chip.setText(chipBackgroundDrawable.D0 ? chipBackgroundDrawable.E : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A true z leaves d unset and skips the redraw.
                if (z) {
                    return;
                }
                i_2 textHelper = (i_2) obj;
                textHelper.d = true;
                h_2 callback = (h_2) textHelper.e.get();
                if (callback != null) {
                    ((f_2) callback).v();
                    ((f_2) callback).invalidateSelf();
                    return;
                }
                return;
        }
    }
}
