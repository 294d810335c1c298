/*
 * Draws a ruler along both long edges with a theme-colored area that grows from the leading edge,
 * and shows the area's width as a measurement in centimeters or inches. The area width in pixels,
 * dimension1AreaRight, is persisted under "dimension1_area_right". Horizontal drags in
 * onTouchEvent update it, save it and invalidate the view. onDraw fills the view white, paints the
 * area and calls drawScale for the top and bottom edges. It then writes the value and unit letter
 * by letter, switching letters to white where they lie over the area. Pixel spacing is the x dpi
 * times a calibration factor fetched from AppPreferences on each access.
 */
package ruler.protractor.centimeters.inches.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import haptics.VibrationEffects
import ruler.protractor.centimeters.inches.R
import app.preferences.AppPreferences

class RulerViewDimension1(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    @JvmField var unitMetric = false

    private val preferences = AppPreferences(context)
    /**
     * Width in pixels of the colored area, measured from the left edge, or from the right edge in
     * right-to-left layout; restored from preferences, with 200 as the default.
     */
    var dimension1AreaRight = preferences.preferences.getFloat("dimension1_area_right", 200f)
    private val margin = 20f // Margin used when placing the measured value text

    /**
     * Uses the view's resolved layout direction and is evaluated again on every touch and draw.
     */
    fun isRtlLayout(): Boolean =
        ViewCompat.getLayoutDirection(this) ==
                View.LAYOUT_DIRECTION_RTL

    /**
     * Fetched through preferences.getCalibrationFactor() on each access rather than cached in the
     * view.
     */
    private val calibrationFactor: Float
        get() = preferences.getCalibrationFactor()
    private val dpiX = context.resources.displayMetrics.xdpi

    private val tickPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.custom_grey)
        strokeWidth = 3f
    }

    private val whiteTickPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 3f
    }

    /**
     * Each text paint has a grey or dark version and a white version; the white one is chosen
     * where the text sits over the colored area.
     */
    private val labelPaint: Paint
    private val valuePaint: Paint
    private val unitPaint: Paint
    private val whiteLabelPaint: Paint
    private val whiteValuePaint: Paint
    private val whiteUnitPaint: Paint

    private val backgroundPaint: Paint = Paint()
    private var lastTouchX = 0f
    private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    init {
        val typeface = ResourcesCompat.getFont(context, R.font.my_font)!!
        labelPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.custom_grey)
            textSize = 60f
            this.typeface = typeface
        }
        valuePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black33)
            textSize = 120f
            this.typeface = typeface
        }
        unitPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black33)
            textSize = 50f
            this.typeface = typeface
        }
        whiteLabelPaint = Paint().apply {
            color = Color.WHITE
            textSize = 60f
            this.typeface = typeface
        }
        whiteValuePaint = Paint().apply {
            color = Color.WHITE
            textSize = 120f
            this.typeface = typeface
        }
        whiteUnitPaint = Paint().apply {
            color = Color.WHITE
            textSize = 50f
            this.typeface = typeface
        }
        backgroundPaint.color = preferences.getThemeColor()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // In right-to-left layout the area grows leftward, so the delta is negated and
                // dragging toward the free side still enlarges the area.
                val dx = if (isRtlLayout()) lastTouchX - event.x else event.x - lastTouchX
                // Clamped to [0, width] so the edge stays on screen, then written to preferences
                // on every move event.
                dimension1AreaRight =
                    (dimension1AreaRight + dx).coerceIn(0f, width.toFloat())
                preferences.preferences
                    .edit()
                    .putFloat("dimension1_area_right", dimension1AreaRight)
                    .apply()
                invalidate()

                lastTouchX = event.x
                // Haptic feedback on touch move
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffects.oneShotEffect())
                    } else {
                        @Suppress("DEPRECATION") vibrator.vibrate(50)
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stores the color under "theme_color", then reloads the paint color through getThemeColor
     * before redrawing.
     */
    fun setThemeColor(color: Int) {
        preferences.preferences.edit().putInt("theme_color", color).apply()
        backgroundPaint.color = preferences.getThemeColor()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        canvas.drawRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            Paint().apply { color = Color.WHITE }
        )
        // The area is anchored to the right edge in right-to-left layout and to the left edge
        // otherwise.
        if (isRtlLayout()) {
            canvas.drawRect(
                w - dimension1AreaRight,
                0f,
                w.toFloat(),
                h.toFloat(),
                backgroundPaint
            )
        } else {
            canvas.drawRect(
                0f,
                0f,
                dimension1AreaRight,
                h.toFloat(),
                backgroundPaint
            )
        }
        drawScale(canvas, w, h, true)
        drawScale(canvas, w, h, false)
        val unitSuffix = context.getString(
            if (unitMetric)
                R.string.cm
            else
                R.string.inch
        )
        // Converts the area width to units by dividing its pixels by pixels per cm or per inch.
        // Example: xdpi 400, factor 1 and 200 px give 200 / 157.48 = 1.27 cm, or 200 / 400 = 0.50
        // in.
        val valueRaw = if (unitMetric) dimension1AreaRight / (dpiX / 2.54f * calibrationFactor)
        else dimension1AreaRight / (dpiX * calibrationFactor)
        // Formatted with the default locale, so the decimal separator follows that locale.
        val valueString = String.format("%.2f", valueRaw)
        val valueWidth = valuePaint.measureText(valueString)
        val unitWidth = unitPaint.measureText(unitSuffix)
        val spacing = 20f
        // Total width of the value, the gap and the unit, used to decide whether the text fits
        // beside the area.
        val combinedWidth = unitWidth + valueWidth + spacing
        val startX = if (isRtlLayout()) {
            // Right-to-left: if the text, plus margin and a further 200 px allowance, would not
            // fit left of the area, it starts at combinedWidth + margin - 100. Otherwise it is
            // placed against the area's left edge, shifted 100 px right.
            if (w - dimension1AreaRight - combinedWidth - margin - 200 < 0f) {
                combinedWidth + margin - 100
            } else {
                w - dimension1AreaRight - margin - combinedWidth + 100
            }
        } else {
            // Left-to-right: the text starts 20 px past the area's edge unless it would run off
            // the right side. In that case it is pulled back to end margin px from the edge; e.g.
            // w 1080, area 1000 and combined 300 give 1320 > 1080, so startX is 760.
            if (dimension1AreaRight + combinedWidth + margin > w) {
                w - combinedWidth - margin
            } else {
                dimension1AreaRight + spacing.toInt()
            }
        }
        var currentX = startX
        for (ch in valueString) {
            val letter = ch.toString()
            val charWidth = valuePaint.measureText(letter)
            // Chosen per letter, so text crossing the area's edge is split: letters reaching into
            // the colored area are drawn white and the rest dark.
            val paint = if (isRtlLayout()) {
                if (!(currentX + charWidth > w - dimension1AreaRight)) {
                    valuePaint
                } else {
                    whiteValuePaint
                }
            } else {
                if (!(currentX < dimension1AreaRight)) {
                    valuePaint
                } else {
                    whiteValuePaint
                }
            }

            canvas.drawText(letter, currentX, h / 2f, paint)
            currentX += charWidth
        }

        // The unit follows a 20 px gap; in right-to-left layout it starts 250 px back from the end
        // of the value instead.
        currentX += if (isRtlLayout()) -250f else spacing
        for (ch in unitSuffix) {
            val letter = ch.toString()
            var charWidth = unitPaint.measureText(letter)
            val paint = if (isRtlLayout()) {
                if (!(currentX > w - dimension1AreaRight)) {
                    unitPaint
                } else {
                    whiteUnitPaint
                }
            } else {
                if (!(currentX < dimension1AreaRight)) {
                    unitPaint
                } else {
                    whiteUnitPaint
                }
            }

            canvas.drawText(letter, currentX, h / 2f, paint)
            // In right-to-left layout the cursor steps leftward by each letter's width.
            if (isRtlLayout()) charWidth = -charWidth
            currentX += charWidth
        }
    }

    // Draws the ruler ticks and labels; ticks inside the highlighted area are white
    fun drawScale(
        canvas: Canvas,
        w: Int,
        h: Int,
        top: Boolean
    ) {
        val baseY = if (top) 0f else h.toFloat()
        if (unitMetric) {
            val px = (dpiX / 2.54f * calibrationFactor).toInt()
            val small = px / 10
            for (t in 0 until w step px) {
                // Major ticks and labels turn white when t, the distance from the leading edge,
                // lies inside the area. This works in both directions because t is measured from
                // the edge the area grows from.
                val sel = if (t < dimension1AreaRight) whiteTickPaint else tickPaint
                val lsel = if (t < dimension1AreaRight) whiteLabelPaint else labelPaint
                val y0 = if (top) 0f else baseY - 100f
                val y1 = if (top) 100f else baseY
                val x = if (isRtlLayout()) (w - t).toFloat() else t.toFloat()
                canvas.drawLine(x, y0, x, y1, sel)
                val label = (t / px).toString()
                if (label != "0") {
                    val tw = lsel.measureText(label)
                    canvas.drawText(
                        label,
                        x - tw / 2,
                        if (top) 160f else baseY - 120f,
                        lsel
                    )
                }
                for (i in 1 until 10) {
                    // Minor ticks step away from the major tick toward the far side: rightward
                    // normally, leftward in right-to-left layout.
                    val ox = x.toInt() + if (isRtlLayout()) -i * small else i * small
                    val ax = ox.toFloat()
                    val len = if (i == 5) 80f else 60f
                    // The white test uses each minor tick's distance from the area's anchor edge:
                    // w - ax from the right in right-to-left layout, ax from the left otherwise.
                    val cond = if (isRtlLayout()) (w - ax) < dimension1AreaRight
                    else (ax < dimension1AreaRight)
                    val ps = if (cond) whiteTickPaint else tickPaint
                    canvas.drawLine(
                        ax,
                        if (top) 0f else baseY - len,
                        ax,
                        if (top) len else baseY,
                        ps
                    )
                }
            }
        } else {
            // Same layout with inch spacing: eighth-inch minor ticks, with the fourth drawn longer
            // to mark the half inch.
            val px = (dpiX * calibrationFactor).toInt()
            val small = px / 8
            for (t in 0 until w step px) {
                val sel = if (t < dimension1AreaRight) whiteTickPaint else tickPaint
                val lsel = if (t < dimension1AreaRight) whiteLabelPaint else labelPaint
                val x = if (isRtlLayout()) (w - t).toFloat() else t.toFloat()
                canvas.drawLine(
                    x,
                    if (top) 0f else baseY - 100f,
                    x,
                    if (top) 100f else baseY,
                    sel
                )
                val label = (t / px).toString()
                if (label != "0") {
                    val tw = lsel.measureText(label)
                    canvas.drawText(
                        label,
                        x - tw / 2,
                        if (top) 160f else baseY - 120f,
                        lsel
                    )
                }
                for (i in 1 until 8) {
                    val ox = x.toInt() + if (isRtlLayout()) -i * small else i * small
                    val ax = ox.toFloat()
                    val len = if (i == 4) 80f else 60f
                    val cond = if (isRtlLayout()) (w - ax) < dimension1AreaRight
                    else (ax < dimension1AreaRight)
                    val ps = if (cond) whiteTickPaint else tickPaint
                    canvas.drawLine(
                        ax,
                        if (top) 0f else baseY - len,
                        ax,
                        if (top) len else baseY,
                        ps
                    )
                }
            }
        }
    }

    /**
     * Switches the scale and the displayed value between cm and inch; the area's pixel width is
     * unchanged, so the same length is shown in the other unit.
     */
    fun setUnitMetric(metric: Boolean) {
        unitMetric = metric
        invalidate()
    }
}
