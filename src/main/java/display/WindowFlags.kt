/*
 * Sets the given layout params' cutout mode; MainActivity calls it only from API 28 through 34.
 */
package display

import android.view.WindowManager

/** Lets the window draw into the display cutout on every edge. */
fun setCutoutModeAlways(params: WindowManager.LayoutParams) {
    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
}
