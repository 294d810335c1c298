/* Stand-in for the future library's waiter node: a waiting thread and the next waiter. */
package util.concurrent;

public final class Waiter {

    public volatile Thread thread;

    public volatile Waiter next;
}
