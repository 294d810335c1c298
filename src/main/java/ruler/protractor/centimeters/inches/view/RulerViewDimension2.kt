/*
 * Draws a ruler with ticks along the top and bottom edges, a theme-coloured band between two x
 * positions, and the band's width as a number in centimetres or inches. A touch-down picks the
 * band edge nearer the finger. Each move shifts that edge, clamps it, saves it to preferences,
 * vibrates and redraws. onDraw fills the view white, paints the band, draws both scales with
 * drawScale, then writes the value one character at a time. Ticks and characters inside the band
 * switch to white paints so they stay visible on the theme colour.
 */
package ruler.protractor.centimeters.inches.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import haptics.VibrationEffects
import ruler.protractor.centimeters.inches.R
import app.preferences.AppPreferences
import kotlin.math.abs

class RulerViewDimension2(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val preferences = AppPreferences(context)
    private val linePaint: Paint
    private val labelPaint: Paint
    private val bigLabelPaint: Paint
    private val smallLabelPaint: Paint
    private val themePaint: Paint

    private val whiteLabelPaint: Paint
    private val whiteBigLabelPaint: Paint
    private val whiteSmallLabelPaint: Paint

    private val whiteLinePaint: Paint
    /**
     * Pixel x positions of the band edges. They are restored from preferences in init (defaults
     * 100 and 200), and onTouchEvent keeps at least minPixelWidth between them.
     */
    var dimension2AreaLeft: Float
    var dimension2AreaRight: Float
    /**
     * Set on ACTION_DOWN and kept for every ACTION_MOVE of the same gesture.
     */
    private var draggingLeft = false
    private var lastTouchX = 0f
    private val edgeMargin = 20f // margin between the value label and the view edge
    private val dpi: Float
    /**
     * Redraws on change, so both the scale and the value label switch units at once.
     */
    var unitMetric: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val vibrator: Vibrator

    /**
     * Anchors ticks to y = 0 going down when isTop, else to y = height going up. Major ticks step
     * one unit from the start edge, with minor ticks between them. Both step sizes are truncated
     * to whole pixels.
     */
    private fun Canvas.drawScale(width: Int, height: Int, isTop: Boolean) {
        val yStart = if (isTop) 0f else height.toFloat()
        val scale = preferences.getCalibrationFactor()
        if (unitMetric) {
            // Example: xdpi 420 and calibration 1.0 give 420 / 2.54 = 165.35, truncated to 165, so
            // smallStep is 16.
            val pixelsPerCm = (dpi / 2.54f * scale).toInt()
            val smallStep = pixelsPerCm / 10

            for (i in 0 until width step pixelsPerCm) {
                // In RTL, counting starts at the right edge, and the minor ticks below step
                // leftward.
                val x = if (isRtl) width - i else i

                // The range check is inclusive at both ends on truncated ints, so a tick exactly
                // on a band edge is drawn white.
                val greyPaint = if (x.toInt() in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLinePaint else linePaint
                val labelColor = if (x.toInt() in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLabelPaint else labelPaint
                drawLine(x.toFloat(), if (isTop) yStart else height - 100f, x.toFloat(), if (isTop) 100f else yStart, greyPaint)

                // Integer count of whole units from the start edge; the label for 0 is skipped
                // below.
                val number = (i / pixelsPerCm).toString()
                val textWidth = labelColor.measureText(number)
                // Labels sit below the 100 px top ticks, or above the bottom ticks.
                val textY = if (isTop) 160f else height - 120f
                if (number != "0") drawText(number, x - textWidth / 2f, textY, labelColor)

                for (j in 1..9) {
                    val subX = x + if (isRtl) -j * smallStep else j * smallStep
                    // The fifth millimetre tick marks the half centimetre and is drawn longer.
                    val tickHeight = if (j == 5) 80f else 60f
                    val startY = if (isTop) yStart else yStart - tickHeight
                    val stopY = if (isTop) yStart + tickHeight else yStart
                    val linePaintToUse = if (subX in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLinePaint else linePaint
                    drawLine(subX.toFloat(), startY, subX.toFloat(), stopY, linePaintToUse)
                }
            }
        } else {
            // Example: xdpi 420 and calibration 1.0 give 420 px per inch and eighth-inch steps of
            // 52 px.
            val pixelsPerInch = (dpi * scale).toInt()
            val smallStep = pixelsPerInch / 8

            for (i in 0 until width step pixelsPerInch) {
                val x = if (isRtl) width - i else i
                drawLine(x.toFloat(), if (isTop) yStart else height - 100f, x.toFloat(), if (isTop) 100f else yStart, if (x.toInt() in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLinePaint else linePaint)
                val labelColor = if (x.toInt() in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLabelPaint else labelPaint
                val number = (i / pixelsPerInch).toString()
                val textWidth = labelColor.measureText(number)
                val textY = if (isTop) 160f else height - 120f
                if (number != "0") drawText(number, x - textWidth / 2f, textY, labelColor)

                for (j in 1..7) {
                    val subX = x + if (isRtl) -j * smallStep else j * smallStep
                    // The fourth eighth marks the half inch and is drawn longer.
                    val tickHeight = if (j == 4) 80f else 60f
                    val startY = if (isTop) yStart else yStart - tickHeight
                    val stopY = if (isTop) yStart + tickHeight else yStart
                    val linePaintToUse = if (subX in dimension2AreaLeft.toInt()..dimension2AreaRight.toInt()) whiteLinePaint else linePaint
                    drawLine(subX.toFloat(), startY, subX.toFloat(), stopY, linePaintToUse)
                }
            }
        }
    }



    /**
     * All paints are built once here and only recoloured later. The font lookup is asserted
     * non-null.
     */
    init {
        val customFont = ResourcesCompat.getFont(context, R.font.my_font)!!
        linePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.custom_grey); strokeWidth = 3f }
        whiteLinePaint = Paint().apply { color = Color.WHITE; strokeWidth = 3f }
        labelPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.custom_grey); textSize = 60f; typeface = customFont }
        bigLabelPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.black33); textSize = 120f; typeface = customFont }
        smallLabelPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.black33); textSize = 50f; typeface = customFont }
        whiteLabelPaint = Paint().apply { color = Color.WHITE; textSize = 60f; typeface = customFont }
        whiteBigLabelPaint = Paint().apply { color = Color.WHITE; textSize = 120f; typeface = customFont }
        whiteSmallLabelPaint = Paint().apply { color = Color.WHITE; textSize = 50f; typeface = customFont }
        themePaint = Paint().apply { color = preferences.getThemeColor() }

        val prefs = preferences.preferences
        dimension2AreaLeft = prefs.getFloat("dimension2_area_left", 100f)
        dimension2AreaRight = prefs.getFloat("dimension2_area_right", 200f)

        ViewConfiguration.get(context).scaledTouchSlop
        // Horizontal density in pixels per inch, the basis for every unit conversion in this view.
        dpi = context.resources.displayMetrics.xdpi
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    val isRtl: Boolean
        get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                // The strict comparison sends a tie to the right edge. Example: left 100, right
                // 200, touch at 150 drags the right edge.
                draggingLeft = abs(lastTouchX - dimension2AreaLeft) < abs(lastTouchX - dimension2AreaRight)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                // This minimum ignores the calibration factor. Example: xdpi 420 in inches gives
                // 0.01 × 420 = 4.2 px.
                val minWidth = if (unitMetric) dpi / 2.54f else dpi // pixels per unit
                val minPixelWidth = 0.01f * minWidth // minimum 0.01 unit

                if (draggingLeft) {
                    // The left edge stays between 0 and the right edge minus the minimum width.
                    dimension2AreaLeft = (dimension2AreaLeft + dx).coerceIn(0f, dimension2AreaRight - minPixelWidth)
                    // Saved on every move with apply(), which writes asynchronously.
                    preferences.preferences.edit().putFloat("dimension2_area_left", dimension2AreaLeft).apply()

                } else {
                    // The right edge cannot pass the view's current width.
                    dimension2AreaRight = (dimension2AreaRight + dx).coerceIn(dimension2AreaLeft + minPixelWidth, width.toFloat())
                    preferences.preferences.edit().putFloat("dimension2_area_right", dimension2AreaRight).apply()

                }
                invalidate()
                // Updated after applying dx, so each move adds only the distance since the
                // previous event.
                lastTouchX = event.x
                // Vibrates on each move event: a VibrationEffects effect on API 26 and above,
                // otherwise the 50 ms legacy call.
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffects.oneShotEffect())
                    } else {
                        vibrator.vibrate(50)
                    }
                }
                return true
            }
        }
        // Other actions, such as UP and CANCEL, go to the default View handling.
        return super.onTouchEvent(event)
    }

    /**
     * Persists the colour under "theme_color" and updates the band paint for the next draw.
     */
    fun setThemeColor(color: Int) {
        preferences.preferences.edit().putInt("theme_color", color).apply()
        themePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // Order matters: background, then band, then scales, so ticks lie on top of the band.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.WHITE })
        canvas.drawRect(dimension2AreaLeft, 0f, dimension2AreaRight, height.toFloat(), themePaint)

        canvas.drawScale(width, height, true)
        canvas.drawScale(width, height, false)

        val scale = preferences.getCalibrationFactor()
        val unit = if (unitMetric) context.getString(R.string.cm) else context.getString(R.string.inch)
        // Band width in pixels divided by calibrated pixels per unit. Example: 330 px at xdpi 420,
        // scale 1, metric gives 330 / 165.35 ≈ 1.996, shown as "2.00". format uses the default
        // locale, so the separator may be a comma.
        val value = if (unitMetric) {
            "%.2f".format((dimension2AreaRight - dimension2AreaLeft) / (dpi / 2.54f * scale))
        } else {
            "%.2f".format((dimension2AreaRight - dimension2AreaLeft) / (dpi * scale))
        }

        var value1 = value
        // In RTL the characters are drawn leftward from currentX, so reversing the string keeps
        // the digits readable.
        if (isRtl) value1 = value1.reversed()
        val boxWidth = smallLabelPaint.measureText(unit) + bigLabelPaint.measureText(value1) + 20f

        var currentX: Float

        // RTL puts the label 100 px left of the band, or moves it to edgeMargin + boxWidth if the
        // box would pass x = 0.
        if (isRtl) {
            val startX = dimension2AreaLeft - boxWidth - edgeMargin
            currentX = if (startX < 0) edgeMargin + boxWidth else dimension2AreaLeft - 100
        } else {
            // LTR puts the label 20 px right of the band, or aligns it to the right margin if it
            // would overflow the width.
            val right = width - boxWidth - edgeMargin
            currentX = if (dimension2AreaRight + boxWidth + edgeMargin > width) right else dimension2AreaRight + 20
        }

        // Drawn per character so each one can turn white when its start x lies strictly inside the
        // band.
        for (char in value1) {
            val charWidth = bigLabelPaint.measureText(char.toString())
            val paint = if (currentX > dimension2AreaLeft && currentX < dimension2AreaRight) whiteBigLabelPaint else bigLabelPaint

            canvas.drawText(char.toString(), currentX, height / 2f, paint)
            currentX += if (isRtl) -charWidth else charWidth
        }

        // 20 px gap between the number and the unit.
        currentX += if (isRtl) -20 else 20

        // Unit characters continue in the same direction as the digits, but without reversal.
        for (char in unit) {
            val charWidth = smallLabelPaint.measureText(char.toString())
            val paint = if (currentX > dimension2AreaLeft && currentX < dimension2AreaRight) whiteSmallLabelPaint else smallLabelPaint

            canvas.drawText(char.toString(), currentX, height / 2f, paint)
            currentX += if (isRtl) -charWidth else charWidth
        }


    }
}
