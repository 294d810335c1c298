/*
 * Receives the asynchronous font result for a TextAppearance, stores it with textStyle applied,
 * marks it resolved and forwards it with fontResolvedSynchronously false. On failure it also marks
 * the appearance resolved, so getFont keeps the fallback, and forwards the reason.
 */
package app.text;

import android.graphics.Typeface;

import common.Utils;

public final class TextAppearanceFontCallback extends Utils {
  public final TextAppearance appearance;
  public final Utils delegate;

  public TextAppearanceFontCallback(TextAppearance appearance, Utils delegate) {
    this.appearance = appearance;
    this.delegate = delegate;
  }

  @Override
  public final void onTypefaceRetrieved(Typeface typeface) {
    appearance.typeface = Typeface.create(typeface, appearance.textStyle);
    appearance.fontResolved = true;
    delegate.onFontRetrieved(appearance.typeface, false);
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    appearance.fontResolved = true;
    delegate.onFontRetrievalFailed(reason);
  }

}
