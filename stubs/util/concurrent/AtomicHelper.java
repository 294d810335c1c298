/*
 * Stand-in for the future library's atomic helper base, which ReferenceUpdaters extends: ordered
 * stores on a waiter and compare-and-set on a future's listeners, value and waiters.
 */
package util.concurrent;

public abstract class AtomicHelper {

    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);

    public abstract boolean casListeners(AbstractFuture future, Listener expect);

    public abstract boolean casValue(AbstractFuture future, Object expect, Object update);

    public abstract boolean casWaiters(AbstractFuture future, Waiter expect, Waiter update);
}
