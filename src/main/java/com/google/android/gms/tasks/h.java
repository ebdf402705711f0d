/*
 * A task that completes only once. Completion state, result and exception are guarded by the lock
 * a. Each completion path sets the flag c under the lock, then calls b.a(this) after releasing it.
 * A listener is handed to b wrapped in a d together with its executor, and b.a(this) is called
 * again if the task has already completed.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

final class h <TResult> extends Task <TResult> {

    private final Object a = new Object();
    private final g <TResult> b = new g();
    private boolean c;
    private TResult d;
    private Exception e;

    /**
     * Fails through checkState with "Task is already complete" once c is set. That makes a second
     * setResult or setException an error.
     */
    private final void c() {
        Preconditions.checkState(!this.c, "Task is already complete");
    }

    /**
     * The flag is read under the lock, but b.a(this) is called outside it.
     */
    private final void d() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }

        this.b.a(this);
    }

    @Override
    public final Task <TResult> addOnCompleteListener(Executor executor, OnCompleteListener <TResult> listener) {
        this.b.a(new d(executor, listener));
        // Covers a listener added after completion: without this call, no later completion would
        // trigger b.a(this) for it.
        this.d();
        return this;
    }

    public final void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.e = exception;
        }

        this.b.a(this);
    }

    public final void setResult(TResult result) {
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.a) {
            // A null result still counts as success. For example, setResult(null) leaves e null
            // and c true, so this returns true.
            return this.c && this.e == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (this.a) {
            return this.e;
        }
    }

    /**
     * Unlike setException, this returns false on an already completed task instead of calling c().
     */
    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            } else {
                this.c = true;
                this.e = exception;
            }
        }

        this.b.a(this);
        return true;
    }

}
