/*
 * Tints a check box's button with a four-state color list built from the theme's activated,
 * on-surface and surface colors. setUseMaterialThemeColors records the flag, then either installs
 * that list or clears the tint when the flag is false. The list is built on first use and cached
 * in materialThemeTintList. onAttachedToWindow reinstalls it when the flag is set but the button
 * currently has no tint.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import common.Utils;

import ruler.protractor.centimeters.inches.R;

import androidx.core.widget.CompoundButtonCompat;

import widget.AppCheckBox;

/**
 * Check box that can tint its button with colors taken from the Material theme.
 */
public final class MaterialThemeCheckBox extends AppCheckBox {

  /**
   * Rows pair by index with the colors array built below: enabled checked, enabled unchecked,
   * disabled checked, disabled unchecked. ColorStateList takes the first row that matches, so
   * reordering the rows changes which color is shown.
   */
  public static final int[][] CHECKBOX_STATES = {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
  };

  public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorStateList materialThemeTintList;
  public boolean useMaterialThemeColors;

  /**
   * The list is built once; a later theme change does not rebuild it unless materialThemeTintList
   * is set back to null.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeTintList == null) {
      int[] colors = new int[4];

      int controlActivated = Utils.resolveThemeColor(this, R.attr.colorControlActivated);
      int disabledFore = Utils.resolveThemeColor(this, R.attr.colorOnSurface);
      int disabledBack = Utils.resolveThemeColor(this, R.attr.colorSurface);

      colors[0] = Utils.blendColors(disabledBack, controlActivated, 1.0F);
      colors[1] = Utils.blendColors(disabledBack, disabledFore, 0.54F);
      // Both disabled rows use the same 0.38 weight, so a disabled box looks the same whether
      // checked or unchecked.
      colors[2] = Utils.blendColors(disabledBack, disabledFore, 0.38F);
      colors[3] = Utils.blendColors(disabledBack, disabledFore, 0.38F);
      materialThemeTintList = new ColorStateList(CHECKBOX_STATES, colors);
    }
    return materialThemeTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useThemeColors) {
    this.useMaterialThemeColors = useThemeColors;
    ColorStateList buttonTintList = useThemeColors ? getMaterialThemeColorsTintList() : null;
    CompoundButtonCompat.setButtonTintList(this, buttonTintList);
  }

}
