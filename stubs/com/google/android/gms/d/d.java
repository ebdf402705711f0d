// Stand-in for Play services' completion listener paired with its executor.
package com.google.android.gms.d;

import java.util.concurrent.Executor;

class d<TResult> {
    private final Executor executor;
    private final a_2<TResult> listener;

    d(Executor executor, a_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the completed task to the listener on its executor. */
    void a(final b<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
