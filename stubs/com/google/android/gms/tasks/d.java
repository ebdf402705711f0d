// Stand-in for Play services' completion listener paired with its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

class d<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    d(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the completed task to the listener on its executor. */
    void a(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
