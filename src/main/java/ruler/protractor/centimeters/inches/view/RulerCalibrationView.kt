/*
 * Draws a two-sided ruler whose tick spacing is the screen's horizontal dpi times a
 * user-adjustable calibration factor, and lets a horizontal drag change that factor. The factor is
 * read from the "Prefs" shared preferences once, at construction. Each touch move goes through
 * setCalibrationFactor, which clamps the factor and invalidates, so onDraw redraws both scales
 * with the new spacing. onDraw paints a theme-colored band, then calls drawScale for the top edge
 * in white and for the bottom edge in grey. Ticks run from the left edge, or are mirrored from the
 * right edge when the locale is right-to-left.
 */
package ruler.protractor.centimeters.inches.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import haptics.VibrationEffects
import ruler.protractor.centimeters.inches.R

class RulerCalibrationView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Selects centimeters (true) or inches (false) in drawScale; writing the field directly does
     * not redraw, unlike setUnitMetric.
     */
    @JvmField var unitMetric = false

    // Factor to store the calibrated value
    private var calibrationFactor = 1.0f

    /**
     * Lower bound that setCalibrationFactor clamps to, so a drag can never shrink the spacing
     * below 0.3 times the raw dpi spacing.
     */
    private val FACTOR_MIN = 0.3f

    /**
     * Upper bound for the same clamp, so the spacing never exceeds 3 times the raw dpi spacing.
     */
    private val FACTOR_MAX = 3.0f

    /**
     * X of the previous touch event; each move measures its delta from here and then overwrites
     * it.
     */
    private var lastTouchX = 0f
    private val vibrator: Vibrator
    /**
     * Physical pixels per inch along the x axis, the base unit for both scales.
     */
    private val dpiX = context.resources.displayMetrics.xdpi
    private val tickPaint: Paint
    private val labelPaint: Paint
    private val whiteTickPaint: Paint
    private val whiteLabelPaint: Paint
    private val backgroundPaint: Paint
    private val themeTickPaint: Paint
    /**
     * Fixed from the locale at construction, so a later layout-direction change does not flip the
     * scale.
     */
    private val rightToLeft: Boolean =
        TextUtils.getLayoutDirectionFromLocale(context.resources.configuration.locale) ==
                View.LAYOUT_DIRECTION_RTL

    init {
        // Load SharedPreferences and initialize calibration factor for the class
        val prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
        calibrationFactor = prefs.getFloat("calibration_factor", 1.0f)

        val typeface = ResourcesCompat.getFont(context, R.font.my_font)!!

        tickPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.custom_grey)
            strokeWidth = 3f
        }
        labelPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.custom_grey)
            textSize = 60f
            this.typeface = typeface
        }
        whiteTickPaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = 3f
        }
        whiteLabelPaint = Paint().apply {
            color = Color.WHITE
            textSize = 60f
            this.typeface = typeface
        }
        backgroundPaint = Paint().apply {
            // The band color is the stored "theme_color", falling back to the app's theme color
            // resource; themeTickPaint takes the same color so the bottom major ticks match the
            // band.
            color = prefs.getInt("theme_color",
                ContextCompat.getColor(context, R.color.custom_theme_color5))
        }
        themeTickPaint = Paint().apply {
            color = prefs.getInt("theme_color",
                ContextCompat.getColor(context, R.color.custom_theme_color5))
            strokeWidth = 4f
        }

        // Initialize vibrator for touch feedback
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun setUnitMetric(metric: Boolean) {
        unitMetric = metric
        invalidate()
    }

    fun getCalibrationFactor(): Float = calibrationFactor

    // Update calibration factor based on touch gestures
    fun setCalibrationFactor(factor: Float) {
        // Clamps and redraws only; the new value is not written back to preferences here. Example:
        // 3.2 becomes 3.0.
        calibrationFactor = factor.coerceIn(FACTOR_MIN, FACTOR_MAX)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down claims the gesture, so the later ACTION_MOVE events reach
                // this view.
                lastTouchX = event.x
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // The drag is normalized by the view width, so sweeping across the whole width
                // changes the factor by 1.0; e.g. a 108 px drag on a 1080 px view adds 0.1. The
                // direction is not reversed for right-to-left layouts.
                val dx = (event.x - lastTouchX) / width
                setCalibrationFactor(calibrationFactor + dx)
                lastTouchX = event.x

                // Haptic feedback on touch move
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffects.oneShotEffect())
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(50)
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        // The colored band ends 100 px below the vertical middle and sits behind the top scale.
        val center = h / 2 + 100f

        canvas.drawRect(0f, 0f, w.toFloat(), center, backgroundPaint)
        drawScale(canvas, w, h, true)
        drawScale(canvas, w, h, false)
    }

    // Draws the ruler ticks and labels along the top edge (top = true) or the bottom edge
    fun drawScale(canvas: Canvas, w: Int, h: Int, top: Boolean) {
        // White paints are used for the top scale because it is drawn on the colored band.
        val p = if (top) whiteTickPaint else tickPaint
        val lp = if (top) whiteLabelPaint else labelPaint
        val baseY = if (top) 0f else h.toFloat()

        if (unitMetric) {
            // Pixels per centimeter, truncated to an int; e.g. xdpi 400 and factor 1 give 157, so
            // millimeter ticks are 15 px apart. Because of the integer steps, the spacing drifts
            // slightly from true length.
            val px = (dpiX / 2.54f * calibrationFactor).toInt()
            val small = px / 10
            // t is each major tick's distance from the leading edge; t / px is its index, used as
            // the label, and index 0 is left unlabeled.
            for (t in 0 until w step px) {
                val x = if (rightToLeft) (w - t).toFloat() else t.toFloat()
                canvas.drawLine(
                    x,
                    if (top) 0f else baseY - 100f,
                    x,
                    if (top) 100f else baseY,
                    p
                )
                val label = (t / px).toString()
                if (label != "0") {
                    val tw = lp.measureText(label)
                    canvas.drawText(
                        label,
                        x - tw / 2,
                        if (top) 160f else baseY - 120f,
                        lp
                    )
                }
                for (i in 1 until 10) {
                    val ox = t + i * small
                    val ax = if (rightToLeft) (w - ox).toFloat() else ox.toFloat()
                    // The fifth millimeter tick, the half centimeter, is drawn 80 px long against
                    // 60 px for the others; major ticks are 100 px.
                    val len = if (i == 5) 80f else 60f
                    canvas.drawLine(
                        ax,
                        if (top) 0f else baseY - len,
                        ax,
                        if (top) len else baseY,
                        p
                    )
                }
                // On the bottom scale the major tick is drawn again, in the theme color and with a
                // thicker stroke, over the grey one.
                if (!top) {
                    canvas.drawLine(x, baseY - 100f, x, baseY, themeTickPaint)
                }
            }
        } else {
            // Inch spacing: e.g. xdpi 400 and factor 1 give 400 px per inch and 50 px eighth-inch
            // ticks, and the fourth tick, the half inch, is drawn longer.
            val px = (dpiX * calibrationFactor).toInt()
            val small = px / 8
            for (t in 0 until w step px) {
                val x = if (rightToLeft) (w - t).toFloat() else t.toFloat()
                canvas.drawLine(
                    x,
                    if (top) 0f else baseY - 100f,
                    x,
                    if (top) 100f else baseY,
                    p
                )
                val label = (t / px).toString()
                if (label != "0") {
                    val tw = lp.measureText(label)
                    canvas.drawText(
                        label,
                        x - tw / 2,
                        if (top) 160f else baseY - 120f,
                        lp
                    )
                }
                for (i in 1 until 8) {
                    val ox = t + i * small
                    val ax = if (rightToLeft) (w - ox).toFloat() else ox.toFloat()
                    val len = if (i == 4) 80f else 60f
                    canvas.drawLine(
                        ax,
                        if (top) 0f else baseY - len,
                        ax,
                        if (top) len else baseY,
                        p
                    )
                }
                if (!top) {
                    canvas.drawLine(x, baseY - 100f, x, baseY, themeTickPaint)
                }
            }
        }
    }
}
