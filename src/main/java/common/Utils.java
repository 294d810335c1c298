/*
 * Turns ResourcesCompat's one-argument font result into a two-argument callback.
 * onFontRetrieved(Typeface) passes through onTypefaceRetrieved, which by default reports the font
 * as not resolved synchronously. Subclasses override the two-argument method to receive fonts. The
 * static helpers resolve colours from attributes and themes, blend two colours, and adjust a
 * typeface's weight.
 */
package common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Font callback of the text appearance classes, with the colour and typeface helpers they share.
 * The font loader reports to onTypefaceRetrieved and onFontRetrievalFailed; a text appearance
 * reports to onFontRetrieved with whether the font came synchronously.
 */
public abstract class Utils extends ResourcesCompat.FontCallback {

  /** A text appearance's font is ready. Callbacks handed only to the font loader ignore it. */
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {}

  /** The font loader's result; by default it arrives as a font that was not ready at once. */
  public void onTypefaceRetrieved(Typeface typeface) {
    onFontRetrieved(typeface, false);
  }

  @Override
  public final void onFontRetrieved(Typeface typeface) {
    // Final, so every loader result takes the same route through onTypefaceRetrieved.
    onTypefaceRetrieved(typeface);
  }

  /** Reports a failure on the main thread, as the font loader does. */
  public final void reportFailure(int reason) {
    callbackFailAsync(reason, null);
  }

  /** The colour state list at index: a colour resource when the attribute names one. */
  public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
    if (attributes.hasValue(index)) {
      // A resource id of 0 means the attribute holds an inline value rather than a reference, so
      // the lookup falls through to the TypedArray.
      int resourceId = attributes.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    // Also reached when the attribute is absent, and then TypedArray returns null.
    return attributes.getColorStateList(index);
  }

  /**
   * The typeface made heavier or lighter by the system's font weight adjustment (API 31 and up),
   * or null when there is none.
   */
  public static Typeface adjustTypefaceForConfig(Configuration configuration, Typeface typeface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
        && configuration.fontWeightAdjustment != 0) {
      // Example: weight 400 with an adjustment of 300 gives 700. Weight 900 with 300 gives 1200,
      // which is clamped to 1000, and a sum below 1 is raised to 1.
      int weight = Math.min(Math.max(typeface.getWeight() + configuration.fontWeightAdjustment, 1), 1000);
      return Typeface.create(typeface, weight, typeface.isItalic());
    }
    return null;
  }

  /** The colour that the view's theme gives the attribute. */
  public static int resolveThemeColor(View view, int attr) {
    TypedValue value = new TypedValue();
    view.getContext().getTheme().resolveAttribute(attr, value, true);
    // With resolveRefs true, a colour reference ends in resourceId and is read through
    // ContextCompat; a literal colour has no resource and sits in data.
    return value.resourceId != 0 ? ContextCompat.getColor(view.getContext(), value.resourceId) : value.data;
  }

  /** overlay laid over background at overlayAlpha of the overlay's own alpha. */
  public static int blendColors(int background, int overlay, float overlayAlpha) {
    // Example: an overlay alpha of 200 with overlayAlpha 0.5 gives alpha 100, so the overlay is
    // composited at about 39% opacity.
    int alpha = Math.round(Color.alpha(overlay) * overlayAlpha);
    return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), background);
  }
}
