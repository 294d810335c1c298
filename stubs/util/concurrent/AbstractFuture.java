/* Stand-in for the future library's future: its value, listeners and waiters. */
package util.concurrent;

public final class AbstractFuture {

    public volatile Object value;

    public volatile Listener listeners;

    public volatile Waiter waiters;
}
