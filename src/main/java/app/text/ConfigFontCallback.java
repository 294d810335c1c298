package app.text;

import android.graphics.Typeface;

import base.FontTargetHolder;

import common.Utils;

import target.FontTarget;

public final class ConfigFontCallback extends Utils {
  public final FontTargetHolder config;
  public final Typeface typeface;
  public boolean cancelled;

  public ConfigFontCallback(FontTargetHolder textPaint, Typeface typeface) {
    this.typeface = typeface;
    config = textPaint;
  }

  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    // Once cancelled, both success and failure are ignored.
    if (cancelled) {
      return;
    }
    FontTarget textPaint = (FontTarget) config.target;
    if (textPaint.shouldApplyTypeface(typeface)) {
      textPaint.applyFontUpdate(false);
    }
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    if (cancelled) {
      return;
    }
    FontTarget textPaint = (FontTarget) config.target;
    // On failure, the typeface given at construction is checked instead of a retrieved one.
    if (textPaint.shouldApplyTypeface(typeface)) {
      textPaint.applyFontUpdate(false);
    }
  }
}
