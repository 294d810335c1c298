/*
 * Turns the styled attributes of one XML element into a named, typed value stored in a caller's
 * map, and holds such values. parse scans the obtained TypedArray for a name and for a value with
 * an integer type code. setValue then routes the boxed value into one typed field through
 * TypeMapper.ordinalOf. The two-argument constructor reuses another attribute's type code with a
 * new value.
 */
package layout.constraints;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

import mapping.TypeMapper;

public final class ConstraintAttribute {
    /**
     * Integer code from 1 to 8 set by parse; setValue picks a field through TypeMapper.ordinalOf,
     * not by this raw number.
     */
    public int type;
    public String stringValue;
    public int colorValue;
    public float floatValue;
    public int intValue;
    public boolean booleanValue;
    public boolean reference = false;

    public static void parse(Context context, XmlResourceParser parser, HashMap map) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ConstraintSetAttributes.transitionAttrs);
        int n = a.getIndexCount();
        String name = null;
        Object value = null;
        boolean reference = false;
        int type = 0;
        // If several value attributes appear, the last one read wins for both value and type; the
        // name likewise keeps the last of indices 0 and 10.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                name = a.getString(attr);
                if (name != null && name.length() > 0) {
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (attr == 10) {
                name = a.getString(attr);
                reference = true;
            } else if (attr == 1) {
                value = a.getBoolean(attr, false);
                type = 6;
            } else if (attr == 3) {
                value = a.getColor(attr, 0);
                type = 3;
            } else if (attr == 2) {
                value = a.getColor(attr, 0);
                type = 4;
            } else if (attr == 7) {
                value = a.getDimension(attr, 0);
                // The pixel result of getDimension is scaled by the display density once more, as
                // if it were dp; at density 2 a reading of 20 becomes 40.
                value = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (float) value,
                        context.getResources().getDisplayMetrics());
                type = 7;
            } else if (attr == 4) {
                value = a.getDimension(attr, 0);
                type = 7;
            } else if (attr == 5) {
                value = a.getFloat(attr, Float.NaN);
                type = 2;
            } else if (attr == 6) {
                value = a.getInteger(attr, -1);
                type = 1;
            } else if (attr == 9) {
                value = a.getString(attr);
                type = 5;
            } else if (attr == 8) {
                // A -1 id means the attribute holds no reference, so the plain integer is read
                // instead under the same type code.
                value = a.getResourceId(attr, -1);
                if ((int) value == -1) {
                    value = a.getInt(attr, -1);
                }
                type = 8;
            }
        }
        // Stored only when both a name and a value were found; put replaces any earlier entry of
        // the same name.
        if (name != null) {
            if (value != null) {
                ConstraintAttribute ct = new ConstraintAttribute();
                ct.type = type;
                ct.reference = reference;
                ct.setValue(value);
                map.put(name, ct);
            }
        }
        a.recycle();
    }

    /**
     * Copies only the type from source; reference is cleared rather than copied.
     */
    public ConstraintAttribute(ConstraintAttribute source, Object value) {
        reference = false;
        this.type = source.type;
        setValue(value);
    }

    /**
     * Sets the value according to the type.
     */
    public final void setValue(Object value) {
        // Each cast unboxes the Object, so its boxed class must fit the field (Integer for int
        // fields, Float for floatValue) or a ClassCastException follows; an ordinal with no case
        // leaves every field unchanged.
        switch (TypeMapper.ordinalOf(type)) {
            case 0:
            case 7:
                intValue = (int) value;
                break;
            case 6:
            case 1:
                this.floatValue = (float) value;
                break;
            case 3:
            case 2:
                this.colorValue = (int) value;
                break;
            case 4:
                this.stringValue = (String) value;
                break;
            case 5:
                this.booleanValue = (boolean) value;
                break;
        }

    }

    public ConstraintAttribute() {}
}
