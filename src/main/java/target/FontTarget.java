package target;

import android.graphics.Typeface;

/** Text drawn with a typeface that can change when a font finishes loading. */
public interface FontTarget {

  /** Takes the typeface; true when it differs from the one in use. */
  boolean shouldApplyTypeface(Typeface typeface);

  /** Measures and draws the text again, with force even when nothing seems to have changed. */
  void applyFontUpdate(boolean force);
}
