/* Stand-in for the future library's waiter node: a waiting thread and the next waiter. */
package util.concurrent;

public final class e_2 {

    public volatile Thread thread;

    public volatile e_2 next;
}
