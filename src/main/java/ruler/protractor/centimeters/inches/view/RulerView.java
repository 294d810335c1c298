/*
 * Draws a two-sided on-screen ruler whose tick spacing comes from the display's horizontal dpi
 * multiplied by a calibration factor from AppPreferences. onDraw fills the upper part with the
 * theme color and calls drawScale twice. The first call draws a white scale hanging from the top
 * edge, and the second a grey scale rising from the bottom. unitMetric picks centimeters with
 * millimeter ticks or inches with eighth ticks, and setUnitMetric changes it and requests a
 * redraw. Right-to-left locales mirror every x position.
 */
package ruler.protractor.centimeters.inches.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.view.View;

import androidx.core.content.ContextCompat;

import fonts.FontLoader;

import langutil.LangUtils;

import app.preferences.AppPreferences;

import ranges.StepRange;

import ruler.protractor.centimeters.inches.R;

public final class RulerView extends View {

    public final Paint tickPaint;
    public final Paint textPaint;
    public final Paint whiteTickPaint;
    public final Paint whiteTextPaint;
    public final Paint backgroundPaint;
    public final Paint centerPaint;

    public boolean unitMetric;
    public final boolean isRtl;
    /**
     * Horizontal pixels per inch, the base for both scales.
     */
    public final float dpi;
    public final AppPreferences calibration;

    /**
     * Read on each drawScale call rather than kept in a field.
     */
    private final float getCalibrationFactor() {
        return calibration.getCalibrationFactor();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calibration = new AppPreferences(context);
        Typeface customFont = FontLoader.loadFont(context, R.font.my_font);
        LangUtils.requireNotNull(customFont);


        tickPaint = new Paint();
        tickPaint.setColor(ContextCompat.getColor(context, R.color.custom_grey));
        tickPaint.setStrokeWidth(3f);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.custom_grey));
        textPaint.setTextSize(60f);
        textPaint.setTypeface(customFont);

        whiteTickPaint = new Paint();
        whiteTickPaint.setColor(Color.WHITE);
        whiteTickPaint.setStrokeWidth(3f);

        whiteTextPaint = new Paint();
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(60f);
        whiteTextPaint.setTypeface(customFont);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(calibration.getThemeColor());

        centerPaint = new Paint();
        centerPaint.setColor(calibration.getThemeColor());
        centerPaint.setStrokeWidth(4f);
        // Decided once from the locale at construction; the field is final, so a later locale
        // change does not update it.
        isRtl = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == LayoutDirection.RTL;

        dpi = context.getResources().getDisplayMetrics().xdpi;
    }
    public final void drawScale(Canvas canvas, int width, int height, boolean isTop) {
        Paint baseTickPaint = isTop ? whiteTickPaint : tickPaint;
        Paint baseTextPaint = isTop ? whiteTextPaint : textPaint;
        // The top scale measures y from 0 downward; the bottom scale measures upward from the
        // view's height.
        float baseY = isTop ? 0f : (float) height;

        if (unitMetric) {
            // Pixels per centimeter, truncated to int: at 420 dpi and factor 1, 420 / 2.54 =
            // 165.35 gives 165, and mmPx is 165 / 10 = 16, so ten millimeter steps span 160 px,
            // not 165.
            int cmPx = (int) ((dpi / 2.54f) * getCalibrationFactor());
            int mmPx = cmPx / 10;
            StepRange range = LangUtils.stepped(LangUtils.rangeUntil(width), cmPx);
            int x = range.first;
            int last = range.last;
            int step = range.step;
            // Runs only when the range is non-empty for the sign of its step; the loop stops after
            // drawing the tick where x equals last.
            if (step > 0 && x <= last || step < 0 && last <= x) {
                while (true) {
                    float line;
                    if (isRtl) {
                        // In RTL the scale starts at the right edge, so x = 0 is drawn at width.
                        line = width - x;
                    } else {
                        line = x;
                    }
                    canvas.drawLine(line, isTop ? 0f : baseY - 100f, line, isTop ? 100f : baseY, baseTickPaint);
                    // Integer division gives the whole centimeter count, e.g. x = 330 with cmPx
                    // 165 prints 2; the 0 label at the origin is left out.
                    String cmText = String.valueOf(x / cmPx);
                    if (!LangUtils.isEqual(cmText, "0")) {
                        canvas.drawText(cmText, line - baseTextPaint.measureText(cmText) / 2, isTop ? 160f : baseY - 120f, baseTextPaint);
                    }
                    for (int i = 1; i < 10; i++) {
                        float xPos;
                        int pos = x + i * mmPx;
                        if (isRtl) {
                            xPos = width - pos;
                        } else {
                            xPos = pos;
                        }
                        // The fifth millimeter marks the half centimeter with an 80 px tick; the
                        // others are 60 px, against 100 px for the major tick.
                        float tickHeight = i == 5 ? 80 : 60;
                        canvas.drawLine(xPos, isTop ? 0f : baseY - tickHeight, xPos, isTop ? tickHeight : baseY, baseTickPaint);
                    }
                    if (!isTop) {
                        // On the bottom scale the major tick is drawn again, over the grey one,
                        // with the thicker theme-colored paint.
                        canvas.drawLine(line, baseY - 100f, line, baseY, centerPaint);
                    }
                    if (x == last) {
                        return;
                    }
                    x += step;
                }
            }
        } else {
            // Pixels per inch after calibration, truncated to int; eighthPx is truncated too, so
            // 420 px gives 52 per eighth and 416 px over eight steps.
            int inchPx = (int) (dpi * getCalibrationFactor());
            int eighthPx = inchPx / 8;
            StepRange range = LangUtils.stepped(LangUtils.rangeUntil(width), inchPx);
            int x = range.first;
            int last = range.last;
            int step = range.step;
            if (step > 0 && x <= last || step < 0 && last <= x) {
                while (true) {
                    float line;
                    if (isRtl) {
                        line = width - x;
                    } else {
                        line = x;
                    }
                    canvas.drawLine(line, isTop ? 0f : baseY - 100f, line, isTop ? 100f : baseY, baseTickPaint);
                    String inchText = String.valueOf(x / inchPx);
                    if (!LangUtils.isEqual(inchText, "0")) {
                        canvas.drawText(inchText, line - baseTextPaint.measureText(inchText) / 2, isTop ? 160f : baseY - 120f, baseTextPaint);
                    }
                    for (int i = 1; i < 8; i++) {
                        float xPos;
                        int pos = x + i * eighthPx;
                        if (isRtl) {
                            xPos = width - pos;
                        } else {
                            xPos = pos;
                        }
                        // The fourth eighth is the half inch and gets the longer 80 px tick.
                        float tickHeight = i == 4 ? 80 : 60;
                        canvas.drawLine(xPos, isTop ? 0f : baseY - tickHeight, xPos, isTop ? tickHeight : baseY, baseTickPaint);
                    }
                    if (!isTop) {
                        canvas.drawLine(line, baseY - 100f, line, baseY, centerPaint);
                    }
                    if (x == last) {
                        return;
                    }
                    x += step;
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Band from the top to half the height plus 100 px, behind the white top scale; height / 2
        // is integer division before the float add.
        canvas.drawRect(0f, 0f, width, height / 2 + 100f, backgroundPaint);
        drawScale(canvas, width, height, true); // Top scale
        drawScale(canvas, width, height, false); // Bottom scale
    }

    public final void setUnitMetric(boolean metric) {
        this.unitMetric = metric;
        // invalidate schedules onDraw so the scales are redrawn in the new unit.
        invalidate();
    }
}
