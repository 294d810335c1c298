/*
 * Reads a text appearance style into fields and applies them to a TextPaint. The typeface is
 * resolved in one of three ways: a synchronous load in getFont, a cached lookup, or an
 * asynchronous request in fetchFont whose result TextAppearanceFontCallback writes back into
 * typeface and fontResolved. ensureTypeface supplies a fallback so the paint has a font while a
 * request is pending. fontResolved stops further load attempts once any path finishes.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import common.Utils;

import fonts.FontLoader;

import styleable.StyleableAttrs;

/**
 * Loads the styling parameters of a text appearance style and applies them to a {@link TextPaint}.
 */
public final class TextAppearance {

  private static final String TAG = "TextAppearance";

  public final String familyName;
  public final int textStyle;
  public final int fontFamily;
  public final int fontResId;

  public float textSize;
  public ColorStateList textColor;
  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  public final boolean hasLetterSpacing;
  public final float letterSpacing;
  public boolean fontResolved = false;
  public Typeface typeface;

  /**
   * Reads by index from StyleableAttrs.textAppearance; indexes 4, 5 and 14 are read but their
   * values are dropped.
   */
  public TextAppearance(Context context, int id) {
    TypedArray a = context.obtainStyledAttributes(id, StyleableAttrs.textAppearance);
    textSize = a.getDimension(0, 0.0F);
    textColor = Utils.getColorStateList(context, a, 3);
    // The results of these reads are not used.
    Utils.getColorStateList(context, a, 4);
    Utils.getColorStateList(context, a, 5);
    textStyle = a.getInt(2, 0);
    // The default of 1 maps to sans serif in ensureTypeface.
    fontFamily = a.getInt(1, 1);
    // When index 12 holds a value, it supplies both the font resource id and the family name;
    // otherwise index 10 does.
    int fontFamilyIndex = a.hasValue(12) ? 12 : 10;
    fontResId = a.getResourceId(fontFamilyIndex, 0);
    familyName = a.getString(fontFamilyIndex);
    a.getBoolean(14, false);
    shadowColor = Utils.getColorStateList(context, a, 6);
    shadowDx = a.getFloat(7, 0.0F);
    shadowDy = a.getFloat(8, 0.0F);
    shadowRadius = a.getFloat(9, 0.0F);
    a.recycle();

    a = context.obtainStyledAttributes(id, StyleableAttrs.letterSpacing);
    // hasValue separates an absent letter spacing from an explicit 0, so applyTypefaceToPaint
    // leaves the paint's spacing alone when the style sets none.
    hasLetterSpacing = a.hasValue(0);
    letterSpacing = a.getFloat(0, 0.0f);
    a.recycle();
  }

  /**
   * Does nothing when typeface is already set. Otherwise it tries the family name with textStyle
   * first. If that yields nothing, it picks a generic family from fontFamily (1 sans, 2 serif, 3
   * monospace, anything else default) and applies textStyle to it.
   */
  public void ensureTypeface() {
    if (typeface == null) {
      if (familyName != null) {
        typeface = Typeface.create(familyName, textStyle);
      }
    }
    if (typeface == null) {
      // Try to find Typeface if not loaded yet
      switch (fontFamily) {
        case 1: // sans
          typeface = Typeface.SANS_SERIF;
          break;
        case 2: // serif
          typeface = Typeface.SERIF;
          break;
        case 3: // monospace
          typeface = Typeface.MONOSPACE;
          break;
        default:
          typeface = Typeface.DEFAULT;
          break;
      }
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  public Typeface getFont(Context context) {
    // Once any path has resolved the font, the stored typeface is returned without another load.
    if (fontResolved) {
      return typeface;
    }
    if (!context.isRestricted()) {
      try {
        typeface = FontLoader.loadFont(context, fontResId);
        if (typeface != null) {
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Ignored; a fallback typeface is set below.
      } catch (Exception e) {
        Log.d(TAG, "Error loading font " + familyName, e);
      }
    }
    ensureTypeface();
    // Set even after a failed or skipped load, so later calls return the fallback instead of
    // retrying.
    fontResolved = true;
    return typeface;
  }

  /**
   * Resolves the font and reports through fontCallback. The report is synchronous, with
   * fontResolvedSynchronously true, when the font is cached or fontResId is 0. Otherwise it comes
   * from an asynchronous request routed through TextAppearanceFontCallback, which updates this
   * object before forwarding.
   */
  public void fetchFont(Context context, Utils fontCallback) {
    if (hasCachedFont(context)) {
      getFont(context);
    } else {
      ensureTypeface();
    }
    // A zero resource id leaves nothing to request, so the fallback from ensureTypeface counts as
    // final.
    if (fontResId == 0) {
      fontResolved = true;
    }
    if (fontResolved) {
      fontCallback.onFontRetrieved(typeface, /* fontResolvedSynchronously= */ true);
      return;
    }
    try {
      Utils callbackHandler =
          new TextAppearanceFontCallback(
              this, /* delegate= */ fontCallback);
      if (context.isRestricted()) {
        // A restricted context gets a security violation through the handler instead of a
        // request.
        callbackHandler.reportFailure(FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION);
      } else {
        FontLoader.requestFont(
            context,
            fontResId,
            new TypedValue(),
            Typeface.NORMAL,
            callbackHandler,
            false,
            false);
      }
    } catch (Resources.NotFoundException e) {
      // Load errors still mark the font resolved, so getFont returns the fallback afterwards.
      fontResolved = true;
      fontCallback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
    } catch (Exception e) {
      Log.d(TAG, "Error loading font " + familyName, e);
      fontResolved = true;
      fontCallback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
  }

  /**
   * Queries FontLoader with no callback and counts a non-null result as cached; a zero resource id
   * or a restricted context gives false without any query.
   */
  public boolean hasCachedFont(Context context) {
    Typeface cached = null;
    if (fontResId != 0) {
      if (!context.isRestricted()) {
        cached =
            FontLoader.requestFont(
                context, fontResId, new TypedValue(), Typeface.NORMAL, null, false, true);
      }
    }
    return cached != null;
  }

  public void applyToPaint(Context context, TextPaint textPaint, Utils fontCallback) {
    applyFont(context, textPaint, fontCallback);

    // Picks the color for the paint's current drawableState, falling back to the list's default.
    // With no list the text is black, and with no shadow list the shadow below is transparent.
    int color =
        textColor != null
            ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
            : Color.BLACK;
    textPaint.setColor(color);

    int shadowColorInt =
        shadowColor != null
            ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
            : Color.TRANSPARENT;
    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
  }

  /**
   * With a cached font, the paint gets it immediately. Otherwise the fallback is applied now and
   * fetchFont later reapplies the real font through PaintFontCallback; if fetchFont resolves
   * synchronously, the paint is set a second time at once.
   */
  public void applyFont(Context context, TextPaint textPaint, Utils fontCallback) {
    if (hasCachedFont(context)) {
      applyTypefaceToPaint(context, textPaint, getFont(context));
    } else {
      ensureTypeface();
      applyTypefaceToPaint(context, textPaint, typeface);
      fetchFont(context, new PaintFontCallback(this, context, textPaint, fontCallback));
    }
  }

  public void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
    Typeface adjusted =
        Utils.adjustTypefaceForConfig(context.getResources().getConfiguration(), typeface);
    // A null adjustment keeps the given typeface.
    if (adjusted != null) {
      typeface = adjusted;
    }
    textPaint.setTypeface(typeface);

    // Fake the styles the typeface itself does not provide.
    int fake = textStyle & ~typeface.getStyle();
    textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);

    textPaint.setTextSize(textSize);
    if (hasLetterSpacing) {
      textPaint.setLetterSpacing(letterSpacing);
    }
  }

}
