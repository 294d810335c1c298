/*
 * Wraps another font callback so that a retrieved font is first set on the paint through
 * TextAppearance.applyTypefaceToPaint and then forwarded. A failure is forwarded unchanged and
 * leaves the paint as it was.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import common.Utils;

public final class PaintFontCallback extends Utils {
  public final Context context;
  public final TextPaint paint;
  public final Utils delegate;
  public final TextAppearance appearance;

  public PaintFontCallback(
      TextAppearance textAppearance,
      Context context,
      TextPaint textPaint,
      Utils fontCallback) {
    this.appearance = textAppearance;
    this.context = context;
    this.paint = textPaint;
    this.delegate = fontCallback;
  }

  @Override
  public final void onFontRetrieved(Typeface font, boolean fontResolvedSynchronously) {
    // The paint is updated before the delegate runs, so the delegate sees the new typeface, fake
    // styles and size already applied.
    appearance.applyTypefaceToPaint(context, paint, font);
    delegate.onFontRetrieved(font, fontResolvedSynchronously);
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    delegate.onFontRetrievalFailed(reason);
  }
}
