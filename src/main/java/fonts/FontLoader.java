/*
 * Both entry points return null for a restricted context without touching the callback. Otherwise
 * requestFont either reads only the cache or hands everything to ResourcesCompat.getFont. loadFont
 * is the form with normal style and no callback.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import common.Utils;

/** Loads font resources through androidx ResourcesCompat. */
public final class FontLoader {

  /** Scratch value per thread for loadFont, which resolves the font resource into it. */
  public static final ThreadLocal<TypedValue> pendingResult = ThreadLocal.withInitial(TypedValue::new);

  private FontLoader() {}

  /** The font resource's typeface, loaded at once; null for a restricted context. */
  public static Typeface loadFont(Context context, int id) {
    return requestFont(context, id, pendingResult.get(), Typeface.NORMAL, null, false, false);
  }

  /**
   * Requests the font resource in style. The callback, if any, hears of the result. With
   * cachedOnly only a font that is already loaded is returned, and nothing is loaded.
   */
  public static Typeface requestFont(
      Context context,
      int id,
      TypedValue value,
      int style,
      Utils callback,
      boolean fromLayoutInflater,
      boolean cachedOnly) {
    if (context.isRestricted()) {
      return null;
    }
    if (cachedOnly) {
      // The callback is not passed on this path, so it hears nothing when only the cache is read.
      return ResourcesCompat.getCachedFont(context, id);
    }
    return ResourcesCompat.getFont(context, id, value, style, callback);
  }
}
