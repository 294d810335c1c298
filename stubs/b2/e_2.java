/*
 * Stand-in for the future library's atomic helper base, under the short names that
 * ReferenceUpdaters overrides: ordered stores on a waiter node and compare-and-set on a future's
 * listeners, value and waiters.
 */
package b2;

import util.concurrent.c_2;
import util.concurrent.f_2;

public abstract class e_2 {

    public abstract void i1(util.concurrent.e_2 node, util.concurrent.e_2 next);

    public abstract void j1(util.concurrent.e_2 node, Thread thread);

    public abstract boolean q(f_2 future, c_2 expect);

    public abstract boolean r(f_2 future, Object expect, Object update);

    public abstract boolean s(f_2 future, util.concurrent.e_2 expect, util.concurrent.e_2 update);
}
