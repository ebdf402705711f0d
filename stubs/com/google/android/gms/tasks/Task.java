// Stand-in for Play services' task type, which com.google.android.gms.tasks.h completes.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    /** Adds a completion listener, run on the executor. */
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    /** Whether the task completed without an exception. */
    public abstract boolean isSuccessful();

    /** The exception the task completed with, or null. */
    public abstract Exception getException();
}
