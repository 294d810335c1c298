/* Stand-in for the Material text drawable helper, under the short names that FontLoadCallback uses. */
package p1;

import java.lang.ref.WeakReference;

public class i_2 {

    /** The text's width must be measured again. */
    public boolean d;

    /** The drawable that shows the text. */
    public final WeakReference<h_2> e;

    public i_2(h_2 delegate) {
        this.e = new WeakReference<>(delegate);
    }
}
