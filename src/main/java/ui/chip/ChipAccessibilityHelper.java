package ui.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import h0.j_2;
import h0.p_2;

import java.util.ArrayList;

import ui.chip.f_2;

import n0.b_2;

import ruler.protractor.centimeters.inches.R;

public final class ChipAccessibilityHelper extends b_2 {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void l(ArrayList arrayList) {
        // Virtual id 0 is always listed. Id 1 is added only when c() is true, e is non-null with K
        // set, and h is non-null.
        arrayList.add(0);
        Rect rect = Chip.w;
        Chip chip = this.chip;
        if (chip.c()) {
            f_2 chipBackgroundDrawable = chip.e;
            if ((chipBackgroundDrawable != null && chipBackgroundDrawable.K) && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void o(int virtualViewId, p_2 nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        CharSequence str = "";
        // Every id other than 1 gets an empty description and the bounds in Chip.w.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.w);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            // Empty or null text is replaced by "" before formatting. trim() then removes the
            // spacing that the empty argument leaves behind.
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            accessibilityNodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, str).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        nodeInfoCompat.b(j_2.e);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
