/*
 * Sets swipe-to-reveal bar behaviour; MainActivity calls it right after hiding the bars on API 35
 * and up.
 */
package insets

import android.view.WindowInsetsController

/** Hidden bars come back for a moment on a swipe from the edge and hide again by themselves. */
fun setTransientBars(controller: WindowInsetsController) {
    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
