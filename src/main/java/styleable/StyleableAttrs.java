/*
 * Holds attribute id arrays for obtainStyledAttributes; each array's order fixes the index at
 * which a value is read.
 */
package styleable;

import ruler.protractor.centimeters.inches.R;

/** Attribute arrays that TextAppearance reads, in the order of their ids. */
public final class StyleableAttrs {

  private StyleableAttrs() {}

  /**
   * 0 textSize, 1 typeface, 2 textStyle, 3 textColor, 4 textColorHint, 5 textColorLink, 6
   * shadowColor, 7 shadowDx, 8 shadowDy, 9 shadowRadius, 10 android:fontFamily, 11
   * android:textFontWeight, 12 fontFamily, 13 textLocale, 14 textAllCaps.
   */
  public static final int[] textAppearance = R.styleable.TextAppearance;

  /**
   * This array has a single entry, so letterSpacing is read at index 0.
   */
  public static final int[] letterSpacing = {android.R.attr.letterSpacing};
}
