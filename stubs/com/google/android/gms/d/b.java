// Stand-in for Play services' task type, which com.google.android.gms.d.h completes.
package com.google.android.gms.d;

import java.util.concurrent.Executor;

public abstract class b<TResult> {
    /** Adds a completion listener, run on the executor. */
    public abstract b<TResult> a(Executor executor, a_2<TResult> listener);

    /** Whether the task completed without an exception. */
    public abstract boolean a();

    /** The exception the task completed with, or null. */
    public abstract Exception b();
}
