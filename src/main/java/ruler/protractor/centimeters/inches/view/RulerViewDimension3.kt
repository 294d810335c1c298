/*
 * A ruler view draws a centimetre or inch scale along the top edge and a matching vertical scale
 * on the leading side, over a theme-coloured rectangle that the user resizes by dragging. It also
 * prints the rectangle's width and height in the chosen unit. Pixels per unit come from the
 * screen's horizontal DPI times the calibration factor from AppPreferences, divided by 2.54 for
 * centimetres. The rectangle bounds are loaded from shared preferences in init, changed and saved
 * back on each ACTION_MOVE, and then invalidate() triggers onDraw, which reads the same fields.
 * Ticks, labels and readout characters that fall inside the rectangle are drawn with the highlight
 * paints.
 */
package ruler.protractor.centimeters.inches.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.preferences.AppPreferences
import ruler.protractor.centimeters.inches.R
import touch.TouchZone

class RulerViewDimension3(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // State variables
    var unitMetric: Boolean = false
        set(value) { field = value; invalidate() }
    /**
     * Last pointer position. ACTION_MOVE measures its delta from here and then resets it, so each
     * move event applies only the movement since the previous event.
     */
    var touchX: Float = 0f
    var touchY: Float = 0f
    private val settings = AppPreferences(context)
    // Paints for rendering
    private val tickPaint: Paint
    private val tickHighlightPaint: Paint
    private val labelPaint: Paint
    private val valuePaint: Paint
    private val unitPaint: Paint
    private val labelHighlightPaint: Paint
    private val valueHighlightPaint: Paint
    private val unitHighlightPaint: Paint
    private val themePaint: Paint

    // Area dimensions
    var dimension3AreaLeft = 0f
    /**
     * Rectangle bounds in view pixels. Dragging keeps left below right and top below bottom by at
     * least minSize, and keeps all four inside the view.
     */
    var dimension3AreaRight = 0f
    var dimension3AreaTop = 0f
    var dimension3AreaBottom = 0f

    // Configuration
    private val margin = 20f
    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE. It stays NONE until the first down, so move
     * events before that change nothing.
     */
    private var touchZone = TouchZone.NONE
    /**
     * The horizontal DPI is used for both axes: the vertical scale, the height readout and the
     * minimum size all use it as well.
     */
    private val dpiX: Float
    private val vibrator: Vibrator
    init {
        // Initialize Paint properties
        val typeface: Typeface = ResourcesCompat.getFont(context, R.font.my_font)!!
        tickPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.custom_grey)
            strokeWidth = 3f
        }
        // The highlight paints are black for ticks and labels and white for the readout, so
        // elements over the themed fill stand out from it.
        tickHighlightPaint = Paint().apply {
            color = Color.BLACK
            strokeWidth = 3f
        }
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
        labelHighlightPaint = Paint().apply {
            color = Color.BLACK
            textSize = 60f
            this.typeface = typeface
        }
        valueHighlightPaint = Paint().apply {
            color = Color.WHITE
            textSize = 120f
            this.typeface = typeface
        }
        unitHighlightPaint = Paint().apply {
            color = Color.WHITE
            textSize = 50f
            this.typeface = typeface
        }
        themePaint = Paint().apply {
            color = settings.getThemeColor()
        }

        // Initialize dimension3 area with saved or default values
        val sharedPreferences = settings.preferences
        // On first run the defaults give a 100-pixel square at (100,100). These keys must match
        // the ones written in onTouchEvent, or saved drags will not be restored.
        dimension3AreaLeft = sharedPreferences.getFloat("dimension3_area_left", 100f)
        dimension3AreaRight = sharedPreferences.getFloat("dimension3_area_right", 200f)
        dimension3AreaTop = sharedPreferences.getFloat("dimension3_area_top", 100f)
        dimension3AreaBottom = sharedPreferences.getFloat("dimension3_area_bottom", 200f)

        // Touch slop is queried but not kept; only the DPI is stored
        ViewConfiguration.get(context).scaledTouchSlop
        dpiX = context.resources.displayMetrics.xdpi
        // Initialize vibrator service
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    // Utility functions
    fun drawScale(canvas: Canvas, width: Int, height: Int, isLtr: Boolean) {
        // Draws the vertical scale against the left edge when isLtr is true and the right edge
        // otherwise. Major ticks are one unit apart in pixels. For example, with xdpi 400 and
        // factor 1 in metric, unitFactor is 157.48 and the step is 157. In inches the step is 400
        // and each of the eight subdivisions is 50 pixels.
        val startX = if (isLtr) 0f else width.toFloat()
        val paint = labelPaint
        val highlightPaint = labelHighlightPaint
        val tick = tickPaint
        val tickHighlight = tickHighlightPaint
        // drawScale uses the same scale factor as the top scale, so both step alike.
        val scaleFactor = settings.getCalibrationFactor()
        val unitFactor = if (unitMetric) dpiX / 2.54f * scaleFactor else dpiX * scaleFactor

        // Truncated to Int. If unitFactor falls below 1, stepSize becomes 0 and the step in the
        // following loop throws IllegalArgumentException, so the calibration factor must keep it
        // at 1 or more.
        val stepSize = unitFactor.toInt()
        val subdivisions = if (unitMetric) 10 else 8

        for (y in 0 until height step stepSize) {
            // A tick is highlighted when its y lies in the rectangle's vertical span, with both
            // edges truncated to Int and included.
            val inDimension3Area = y.let { it <= dimension3AreaBottom.toInt() && dimension3AreaTop.toInt() <= it }
            val currentPaint = if (inDimension3Area) highlightPaint else paint
            val tickPaintToUse = if (inDimension3Area) tickHighlight else tick

            val lineLength = 100f
            canvas.drawLine(if (isLtr) 0f else startX - lineLength, y.toFloat(),
                if (isLtr) lineLength else startX, y.toFloat(), tickPaintToUse)

            // This equals the loop index, so it is the unit count from the top. For example, y=314
            // with a step of 157 gives 2.
            val unitValue = y / stepSize
            val text = unitValue.toString()

            val textWidth = currentPaint.measureText(text)
            // The label is centred on x=160 on the left side, or on width-120 on the right side.
            val textX = if (isLtr) 160f else startX - 120f

            if (text != "0") {
                // The baseline is y + textSize/2 - 10, which is y+20 for the 60-pixel labels, so
                // the text sits roughly centred on its tick.
                canvas.drawText(text, textX - textWidth / 2, y + currentPaint.textSize / 2 - 10, currentPaint)
            }

            for (i in 1 until subdivisions) {
                // Integer division truncates the spacing. With a step of 157 in metric, the minor
                // ticks fall every 15 pixels up to y+135, leaving 22 pixels before the next major
                // tick.
                val subY = y + i * (stepSize / (subdivisions))
                // The middle subdivision (the 5th in cm, the 4th in inches) is 80 long; the others
                // are 60.
                val subTickLength = if (i == subdivisions / 2) lineLength - 20f else lineLength - 40f
                canvas.drawLine(if (isLtr) 0f else startX - subTickLength, subY.toFloat(),
                    if (isLtr) subTickLength else startX, subY.toFloat(),
                    if (subY.let { it <= dimension3AreaBottom.toInt() && dimension3AreaTop.toInt() <= it })
                        tickHighlight else tick)
            }
        }
    }

    fun isRtl(): Boolean = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    /**
     * Drawing order matters because later draws cover earlier ones: white background, then the
     * rectangle, the top scale, the side scale, the width readout and finally the height readout.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        val widthF = width.toFloat()
        val heightF = height.toFloat()

        // Fill background
        canvas.drawRect(0f, 0f, widthF, heightF, Paint().apply { color = Color.WHITE })
        // The rectangle is drawn before any tick, so the highlighted ticks and labels appear on
        // top of the fill.
        canvas.drawRect(dimension3AreaLeft, dimension3AreaTop, dimension3AreaRight, dimension3AreaBottom, themePaint)

        // Calculate scaled drawing parameters
        val scaleFactor = settings.getCalibrationFactor()
        // Both read the same calibration value. effectiveScaleFactor spaces the top ticks, and
        // scaleFactor converts the readouts, so the ticks and the numbers agree.
        val effectiveScaleFactor = settings.getCalibrationFactor()

        // Local paint references
        val labelPaint = this.labelPaint
        val labelHighlightPaint = this.labelHighlightPaint
        val tickPaint = this.tickPaint
        val tickHighlightPaint = this.tickHighlightPaint
        val unitFactor = if (unitMetric) dpiX / 2.54f * effectiveScaleFactor else dpiX * effectiveScaleFactor

        // Determine scale parameters based on unit system
        val stepSize = unitFactor.toInt()
        val subDivisions = if (unitMetric) 10 else 8

        // Draw measurement scale
        for (x in 0 until width step stepSize) {
            // In RTL the scale is mirrored, so unit 0 sits at the right edge and x counts leftward
            // from there.
            val drawX = if (isRtl()) width - x else x
            val inDimension3Area = drawX <= dimension3AreaRight.toInt() && dimension3AreaLeft.toInt() <= drawX
            val currentPaint = if (inDimension3Area) labelHighlightPaint else labelPaint

            // Draw main tick
            canvas.drawLine(
                drawX.toFloat(), 0f,
                drawX.toFloat(), 100f,
                if (inDimension3Area) tickHighlightPaint else tickPaint
            )

            // Draw unit value
            val unitValue = x / stepSize
            val text = unitValue.toString()
            val textWidth = currentPaint.measureText(text)

            if (text != "0") {
                canvas.drawText(
                    text,
                    drawX.toFloat() - textWidth / 2,
                    160f,
                    currentPaint
                )
            }

            // Draw sub-ticks
            for (i in 1 until subDivisions) {
                // In RTL the subdivision ticks step leftward from the major tick instead of
                // rightward.
                val subX = drawX + (if (isRtl()) -i * (stepSize / subDivisions) else i * (stepSize / subDivisions))
                val subTickLength = if (i == subDivisions / 2) 80f else 60f
                canvas.drawLine(
                    subX.toFloat(), 0f,
                    subX.toFloat(), subTickLength,
                    if (subX <= dimension3AreaRight.toInt() && dimension3AreaLeft.toInt() <= subX)
                        tickHighlightPaint else tickPaint
                )
            }
        }

        // Draw the vertical scale on the leading side
        if (isRtl()) {
            // The leading side is the right edge in RTL, so isLtr is passed as false there.
            drawScale(canvas, width, height, false)
        } else {
            drawScale(canvas, width, height, true)
        }

        // Draw width measurement
        val unitText = if (unitMetric) context.getString(R.string.cm) else context.getString(R.string.inch)
        var widthText = if (unitMetric) {
            // Width is the pixel span divided by pixels per unit. For example, 100 pixels at xdpi
            // 400 and factor 1 gives 100/157.48 = 0.64 cm, or 0.25 in. String.format uses the
            // default locale, so the decimal separator follows it.
            String.format("%.2f", (dimension3AreaRight - dimension3AreaLeft) / (dpiX / 2.54f * scaleFactor))
        } else {
            String.format("%.2f", (dimension3AreaRight - dimension3AreaLeft) / (dpiX * scaleFactor))
        }

        // Handle RTL
        if (isRtl()) {
            // The characters are drawn one by one moving leftward, so the reversed string lays out
            // its digits in normal left-to-right reading order.
            widthText = widthText.reversed()
        }

        val widthTextWidth = valuePaint.measureText(widthText)
        val unitWidth = unitPaint.measureText(unitText)
        val totalTextWidth = widthTextWidth + unitWidth + 20f
        // The readout goes just outside the rectangle on its trailing side, unless it would run
        // off the view. For example, with a view width of 1080, right at 1000 and a total width of
        // 300, 1000+300+20 exceeds 1080, so textX becomes 1080-300-20 = 760, over the rectangle.
        var textX = if (isRtl()) {
            if (dimension3AreaLeft - totalTextWidth - margin < 0) margin + totalTextWidth else dimension3AreaLeft - 100
        } else {
            if (dimension3AreaRight + totalTextWidth + margin > widthF) widthF - totalTextWidth - margin else dimension3AreaRight + 20
        }
        // This puts the text's vertical centre on the rectangle's midline: half the line height
        // below the midline, less the descent, gives the baseline.
        val textY = (dimension3AreaTop + dimension3AreaBottom) / 2 + (valuePaint.descent() - valuePaint.ascent()) / 2 - valuePaint.descent()
        var currentX = textX
        widthText.forEach { char ->
            val width = valuePaint.measureText(char.toString())
            // Each character is tested by its starting x alone, with strict bounds. The white
            // paint applies only when the readout has been pushed over the rectangle, as in the
            // pinned case above.
            val paint = if (currentX > dimension3AreaLeft && currentX < dimension3AreaRight) valueHighlightPaint else valuePaint
            canvas.drawText(char.toString(), currentX, textY, paint)
            currentX += (if (isRtl()) -width else width)
        }
        // The 20-pixel gap between number and unit matches the 20f added to totalTextWidth.
        currentX += (if (isRtl()) -20 else 20)
        unitText.forEach { char ->
            val width = unitPaint.measureText(char.toString())
            val paint = if (currentX > dimension3AreaLeft && currentX < dimension3AreaRight) unitHighlightPaint else unitPaint
            canvas.drawText(char.toString(), currentX, textY, paint)
            currentX += (if (isRtl()) -width else width)
        }
        // Draw height measurement
        val heightUnitText = if (unitMetric) context.getString(R.string.cm) else context.getString(R.string.inch)
        var heightText = if (unitMetric) {
            String.format("%.2f", (dimension3AreaBottom - dimension3AreaTop) / (dpiX / 2.54f * scaleFactor))
        } else {
            String.format("%.2f", (dimension3AreaBottom - dimension3AreaTop) / (dpiX * scaleFactor))
        }

        // Handle RTL
        if (isRtl()) {
            heightText = heightText.reversed()
        }

        val heightTextWidth = valuePaint.measureText(heightText)
        val heightUnitWidth = unitPaint.measureText(heightUnitText)
        val totalHeightWidth = heightTextWidth + heightUnitWidth + 20f
        // The height readout is centred under the rectangle, then clamped so it stays between the
        // margins of the view width.
        var heightTextX = (dimension3AreaLeft + dimension3AreaRight) / 2 - totalHeightWidth / 2
        if (heightTextX < margin) heightTextX = margin
        if (heightTextX > widthF - totalHeightWidth - margin) heightTextX = widthF - totalHeightWidth - margin

        // The baseline sits about 70 pixels below the rectangle. The check that follows moves it
        // up when the text would pass the view's bottom margin.
        val heightTextY = dimension3AreaBottom + 70 + (valuePaint.descent() - valuePaint.ascent()) / 2 - valuePaint.descent()
        var adjustedHeightTextY = heightTextY
        if (adjustedHeightTextY + (valuePaint.descent() - valuePaint.ascent()) / 2 + margin > heightF) {
            adjustedHeightTextY = heightF - (valuePaint.descent() - valuePaint.ascent()) / 2 - margin
        }

        // In RTL the characters run leftward, so they start from the right end of the readout.
        currentX = if (isRtl()) heightTextX + totalHeightWidth - valuePaint.measureText(heightText.take(1)) else heightTextX
        heightText.forEach { char ->
            val width = valuePaint.measureText(char.toString())
            // Here both the character's x and the baseline must lie inside the rectangle. The
            // baseline is inside only when the bottom clamp has lifted the text into it.
            val paint = if (currentX <= dimension3AreaRight && dimension3AreaLeft <= currentX && adjustedHeightTextY <= dimension3AreaBottom && dimension3AreaTop <= adjustedHeightTextY) valueHighlightPaint else valuePaint
            canvas.drawText(char.toString(), currentX, adjustedHeightTextY, paint)
            currentX += (if (isRtl()) -width else width)
        }

        currentX += (if (isRtl()) -20 else 20)
        heightUnitText.forEach { char ->
            val width = unitPaint.measureText(char.toString())
            val paint = if (currentX <= dimension3AreaRight && dimension3AreaLeft <= currentX && adjustedHeightTextY <= dimension3AreaBottom && dimension3AreaTop <= adjustedHeightTextY) unitHighlightPaint else unitPaint
            canvas.drawText(char.toString(), currentX, adjustedHeightTextY, paint)
            currentX += (if (isRtl()) -width else width)
        }
    }

    // Touch handling: the touched quadrant decides which corner of the area is dragged
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true on ACTION_DOWN is what lets this view receive the following ACTION_MOVE
        // events. Every other action goes to the superclass.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                val centerX = (dimension3AreaLeft + dimension3AreaRight) / 2
                val centerY = (dimension3AreaTop + dimension3AreaBottom) / 2
                // The corner is chosen by quadrant around the rectangle's centre, not by nearness,
                // so a touch anywhere picks a corner. For example, with a rectangle of 100..200, a
                // touch at (50,500) drags the left-bottom corner.
                touchZone = when {
                    touchX < centerX && touchY < centerY -> TouchZone.LEFT_TOP
                    touchX >= centerX && touchY < centerY -> TouchZone.RIGHT_TOP
                    touchX < centerX && touchY >= centerY -> TouchZone.LEFT_BOTTOM
                    touchX >= centerX && touchY >= centerY -> TouchZone.RIGHT_BOTTOM
                    else -> TouchZone.NONE
                }
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - touchX
                val deltaY = event.y - touchY
                // The minimum size is 0.01 unit, without the calibration factor: 1.57 pixels at
                // 400 DPI in cm, or 4 pixels in inches.
                val minSize = 0.01f * if (unitMetric) dpiX / 2.54f else dpiX
                when (touchZone) {
                    TouchZone.LEFT_TOP -> {
                        // coerceIn holds each edge between the view border and the opposite edge
                        // minus minSize, so the rectangle can neither invert nor leave the view.
                        dimension3AreaLeft = (dimension3AreaLeft + deltaX).coerceIn(0f, dimension3AreaRight - minSize)
                        dimension3AreaTop = (dimension3AreaTop + deltaY).coerceIn(0f, dimension3AreaBottom - minSize)
                    }
                    TouchZone.RIGHT_TOP -> {
                        dimension3AreaRight = (dimension3AreaRight + deltaX).coerceIn(dimension3AreaLeft + minSize, width.toFloat())
                        dimension3AreaTop = (dimension3AreaTop + deltaY).coerceIn(0f, dimension3AreaBottom - minSize)
                    }
                    TouchZone.LEFT_BOTTOM -> {
                        dimension3AreaLeft = (dimension3AreaLeft + deltaX).coerceIn(0f, dimension3AreaRight - minSize)
                        dimension3AreaBottom = (dimension3AreaBottom + deltaY).coerceIn(dimension3AreaTop + minSize, height.toFloat())
                    }
                    TouchZone.RIGHT_BOTTOM -> {
                        dimension3AreaRight = (dimension3AreaRight + deltaX).coerceIn(dimension3AreaLeft + minSize, width.toFloat())
                        dimension3AreaBottom = (dimension3AreaBottom + deltaY).coerceIn(dimension3AreaTop + minSize, height.toFloat())
                    }
                    else -> {} // No action
                }

                // The same keys are read in init. Each edit is applied asynchronously, one key at
                // a time.
                settings.preferences.edit().putFloat("dimension3_area_left", dimension3AreaLeft).apply()
                settings.preferences.edit().putFloat("dimension3_area_right", dimension3AreaRight).apply()
                settings.preferences.edit().putFloat("dimension3_area_top", dimension3AreaTop).apply()
                settings.preferences.edit().putFloat("dimension3_area_bottom", dimension3AreaBottom).apply()

                invalidate()
                // The reference is reset to the finger and not to the clamped edge. Once an edge
                // hits a bound, later moves apply from the new finger position, so the corner no
                // longer tracks the finger exactly.
                touchX = event.x
                touchY = event.y
                // Every move event triggers a 50 ms pulse. VibrationEffect exists only from API
                // 26, so older devices use vibrate(long). Both calls need the VIBRATE permission.
                if (vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(50)
                    }
                }
                true
            }
            else -> super.onTouchEvent(event)
        }
    }
    // Set theme color
    fun setThemeColor(color: Int) {
        // The colour is stored under theme_color, and the live paint is updated too, so the next
        // draw shows it without rebuilding the view.
        settings.preferences.edit().putInt("theme_color", color).apply()
        themePaint.color = color
        invalidate()
    }
}
