// Stand-in for Play services' queue of task listeners.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

class g<TResult> {
    private final Queue<d<TResult>> queue = new ArrayDeque<d<TResult>>();

    /** Queues a listener. */
    void a(d<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    /** Hands the completed task to each queued listener, once each. */
    void a(Task<TResult> task) {
        while (true) {
            d<TResult> next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) return;
            next.a(task);
        }
    }
}
