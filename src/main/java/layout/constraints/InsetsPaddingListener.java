/*
 * Pads a view's top by the system-bar inset when window insets arrive, and can also set its height
 * to a fixed offset plus that inset. The XML constructor reads a view id and a resource id. When
 * the resource is a layout, it inflates it and clones its constraints into a ConstraintSet kept in
 * layoutHolder. onApplyWindowInsets reads only targetView, heightOffset and topPadding.
 */
package layout.constraints;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public Object targetView;
    public int heightOffset;
    public int topPadding;
    public Object layoutHolder;

    public InsetsPaddingListener(Context context, XmlResourceParser parser) {
        targetView = new ArrayList<>();
        // The XML names resources, not sizes: the height is left as it is and the top padding
        // starts at 0.
        heightOffset = -1;
        int viewId = -1;
        int constraintsId = -1;
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser),ConstraintSetAttributes.flowAttrs);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                viewId = a.getResourceId(attr, viewId);
            } else if (attr == 1) {
                constraintsId = a.getResourceId(attr, constraintsId);
                // The resource type name decides whether a layout is inflated; any other type
                // leaves layoutHolder null.
                String resType = context.getResources().getResourceTypeName(constraintsId);
                context.getResources().getResourceName(constraintsId);
                if ("layout".equals(resType)) {
                    layoutHolder = new ConstraintSet();
                    ((ConstraintSet)layoutHolder).clone((ConstraintLayout) LayoutInflater.from(context).inflate(constraintsId, null));
                }
            }
        }
        a.recycle();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        // A negative offset keeps the current height; with the no-argument constructor the offset
        // is 0, so the height becomes the inset alone.
        if (heightOffset >= 0) {
            // A listener built from XML has no view of its own and pads the one it is set on.
            View v = targetView instanceof View ? (View) targetView : view;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = heightOffset + top;
            v.setLayoutParams(v.getLayoutParams());
        }
        View v = targetView instanceof View ? (View) targetView : view;
        // Padding is computed from the stored topPadding, not the view's current padding, so
        // repeated inset passes do not add up: topPadding 8 and an inset of 24 give 32 every time.
        v.setPadding(v.getPaddingLeft(), topPadding + top, v.getPaddingRight(), v.getPaddingBottom());
        return insets;
    }

    public InsetsPaddingListener() {}
}
