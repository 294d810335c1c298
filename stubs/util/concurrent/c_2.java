/* Stand-in for the future library's listener node; b marks a future whose listeners have run. */
package util.concurrent;

public final class c_2 {

    public static final c_2 b = new c_2();
}
