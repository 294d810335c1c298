/*
 * Font callback that, unless cancelled, asks the holder's current target whether a typeface should
 * be applied and, if so, calls applyFontUpdate(false). On success it tests the delivered typeface;
 * on failure it tests the one given at construction.
 */
package app.text;

import android.graphics.Typeface;

import base.FontTargetHolder;

import common.Utils;

import target.FontTarget;

public final class ConfigFontCallback extends Utils {
  public final FontTargetHolder holder;
  public final Typeface typeface;
  /**
   * Once this is true, both callbacks return without touching the target.
   */
  public boolean cancelled;

  public ConfigFontCallback(FontTargetHolder holder, Typeface typeface) {
    this.typeface = typeface;
    this.holder = holder;
  }

  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    if (cancelled) {
      return;
    }
    FontTarget target = holder.target;
    if (target.shouldApplyTypeface(typeface)) {
      target.applyFontUpdate(false);
    }
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    if (cancelled) {
      return;
    }
    FontTarget target = holder.target;
    if (target.shouldApplyTypeface(typeface)) {
      target.applyFontUpdate(false);
    }
  }
}
