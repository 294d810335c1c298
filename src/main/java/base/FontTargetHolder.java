/*
 * Keeps one FontTarget in a final field for whoever receives this holder.
 */
package base;

import target.FontTarget;

/** Hands a font callback the text that it updates. */
public final class FontTargetHolder {
  public final FontTarget target;

  public FontTargetHolder(FontTarget target) {
    this.target = target;
  }
}
