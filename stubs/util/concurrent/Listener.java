/* Stand-in for the future library's listener node; TOMBSTONE marks a future whose listeners have run. */
package util.concurrent;

public final class Listener {

    public static final Listener TOMBSTONE = new Listener();
}
