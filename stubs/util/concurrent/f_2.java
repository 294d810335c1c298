/* Stand-in for the future library's future: its value, listeners and waiters. */
package util.concurrent;

public final class f_2 {

    public volatile Object value;

    public volatile c_2 listeners;

    public volatile e_2 waiters;
}
