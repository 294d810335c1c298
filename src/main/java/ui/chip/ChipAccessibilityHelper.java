/*
 * Exposes a Chip to accessibility services as up to two virtual views, 0 for the chip body and 1
 * for its close icon. ExploreByTouchHelper lists them through getVisibleVirtualViews and hit-tests
 * touches with getVirtualViewAt. It describes each view with onPopulateNodeForVirtualView and
 * routes actions to onPerformActionForVirtualView. State is read from chip, while host is the view
 * passed to the base helper.
 */
package ui.chip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.List;

import ruler.protractor.centimeters.inches.R;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(List<Integer> arrayList) {
        // Virtual id 0 is always listed. Id 1 is added only when the chip has a close icon that
        // shows and a close icon listener.
        arrayList.add(0);
        if (chip.hasCloseIcon()) {
            ChipDrawable chipDrawable = chip.chipDrawable;
            if ((chipDrawable != null && chipDrawable.closeIconVisible) && chip.onCloseIconClickListener != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.unwrap();
        // Stays empty when the chip has no text, so the close-icon string is then formatted with
        // an empty argument.
        CharSequence str = "";
        // Every id other than 1 gets an empty description and empty bounds.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.EMPTY_BOUNDS);
            return;
        }
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            // trim() drops whitespace left at the ends of the formatted string, as can happen when
            // the empty argument is used.
            accessibilityNodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, str).trim());
        }
        // These bounds are the same rectangle that getVirtualViewAt tests, so the node sits where
        // touches on the icon are reported.
        accessibilityNodeInfo.setBoundsInParent(chip.getCloseIconTouchBounds());
        // Declaring the click action lets services send it, and it then arrives in
        // onPerformActionForVirtualView as id 1.
        nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // The close icon is virtual view 1 while the chip has one; the rest of the chip is 0.
        return chip.hasCloseIcon() && chip.getCloseIconTouchBounds().contains((int) x, (int) y) ? 1 : 0;
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // Only clicks are handled; false tells the base helper the action was not performed.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return false;
        }
        if (virtualViewId == 0) {
            return chip.performClick();
        }
        // Id 1 with no listener, and any id other than 0 or 1, also return false.
        if (virtualViewId == 1 && chip.onCloseIconClickListener != null) {
            chip.onCloseIconClickListener.onClick(chip);
            return true;
        }
        return false;
    }
}
