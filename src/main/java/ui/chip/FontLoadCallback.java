package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import common.Utils;

/**
 * The variant picks the behaviour. 0 expects target to be a Chip, and any other value expects a
 * TextDrawableHelper. A mismatched pair fails at the cast.
 */
public final class FontLoadCallback extends Utils {

    public final int variant;

    public final Object target;

    public FontLoadCallback(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Variant 0 does nothing here. The other variants mark the text width dirty and refresh the
        // delegate, if there is one.
        switch (this.variant) {
            case 0:
                return;
            default:
                TextDrawableHelper textHelper = (TextDrawableHelper) this.target;
                textHelper.textWidthDirty = true;
                // If the delegate is gone, only the flag changes and nothing is redrawn.
                TextDrawableDelegate callback = textHelper.delegate.get();
                if (callback != null) {
                    ((ChipDrawable) callback).onSizeChange();
                    ((ChipDrawable) callback).invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (this.variant) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.chipDrawable;
                // Setting the text again makes the chip measure and draw with the new typeface.
                // When shouldDrawText is set, the drawable's text is used in place of the current
                // text.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A font resolved synchronously leaves the width flag unset and skips the redraw.
                if (fontResolvedSynchronously) {
                    return;
                }
                TextDrawableHelper textHelper = (TextDrawableHelper) this.target;
                textHelper.textWidthDirty = true;
                TextDrawableDelegate callback = textHelper.delegate.get();
                if (callback != null) {
                    ((ChipDrawable) callback).onSizeChange();
                    ((ChipDrawable) callback).invalidateSelf();
                    return;
                }
                return;
        }
    }
}
