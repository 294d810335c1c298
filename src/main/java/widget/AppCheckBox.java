/*
 * Its constructor takes an attribute set, so the box can be declared in layout XML.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The app's check box. */
public class AppCheckBox extends CheckBox {

  public AppCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
