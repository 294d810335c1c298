package util.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import util.concurrent.c_2;
import util.concurrent.e_2;
import util.concurrent.f_2;

/**
 * Holds five field updaters. Each compare-and-set method below retries only while the field still
 * holds the expected value.
 */
public final class ReferenceUpdaters extends b2.e_2 {

    public final AtomicReferenceFieldUpdater threadUpdater;

    public final AtomicReferenceFieldUpdater nextUpdater;

    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;

    public final AtomicReferenceFieldUpdater valueUpdater;

    public ReferenceUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.waiterUpdater = waiterUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void i1(e_2 node, e_2 node2) {
        // lazySet is an ordered store without a full fence, so other threads may see the new next
        // node later than with a volatile write.
        this.nextUpdater.lazySet(node, node2);
    }

    @Override
    public final void j1(e_2 node, Thread thread) {
        // The same ordered, possibly delayed store applies to the thread field.
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean q(f_2 synchronizer, c_2 waiter) {
        // On success the expected waiter is replaced by c_2.b.
        c_2 waiter2 = c_2.b;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // The updater's compareAndSet is atomic only with respect to other calls on that same
        // updater. A failure is therefore retried while the field still reads waiter, and false is
        // returned only once a different value is seen.
        do {
            atomicReferenceFieldUpdater = this.waiterUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(synchronizer, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(synchronizer) == waiter);
        return false;
    }

    @Override
    public final boolean r(f_2 synchronizer, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(synchronizer, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(synchronizer) == obj);
        return false;
    }

    @Override
    public final boolean s(f_2 synchronizer, e_2 node, e_2 node2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.nodeUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(synchronizer, node, node2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(synchronizer) == node);
        return false;
    }
}
