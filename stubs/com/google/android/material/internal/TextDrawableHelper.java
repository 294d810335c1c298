/* Stand-in for the Material text drawable helper: only the members that FontLoadCallback uses. */
package com.google.android.material.internal;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {

    /** The drawable whose text the helper measures. */
    public interface TextDrawableDelegate {}

    /** The text's width must be measured again. */
    public boolean textWidthDirty;

    public final WeakReference<TextDrawableDelegate> delegate;

    public TextDrawableHelper(TextDrawableDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }
}
