package com.google.android.gms.d;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** J16: a task completes once and hands itself to each listener on that listener's executor. */
public class TaskTest {

    private final List<String> calls = new ArrayList<String>();

    private Executor executor(final String name) {
        return command -> {
            calls.add(name);
            command.run();
        };
    }

    private a_2<String> listener(final String name) {
        return task -> calls.add(name + (task.a() ? " succeeded" : " failed: " + task.b().getMessage()));
    }

    @Test
    public void completedTaskReachesEachListenerOnItsExecutorAlsoOneAddedLater() {
        h<String> task = new h<String>();
        task.a(executor("first executor"), listener("first"));
        assertTrue(calls.isEmpty());
        assertFalse(task.a());

        task.a("done");
        assertTrue(task.a());
        assertNull(task.b());
        task.a(executor("late executor"), listener("late"));
        assertEquals("[first executor, first succeeded, late executor, late succeeded]", calls.toString());

        try {
            task.a("again");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
        assertFalse(task.b(new Exception("late failure")));
        assertTrue(task.a());
        assertEquals("no listener is called twice", 4, calls.size());
    }

    @Test
    public void taskCompletedWithAnExceptionFailsAndRefusesASecondCompletion() {
        h<String> task = new h<String>();
        task.a(executor("executor"), listener("listener"));
        assertTrue(task.b(new Exception("no network")));
        assertFalse(task.a());
        assertEquals("[executor, listener failed: no network]", calls.toString());
        assertFalse(task.b(new Exception("second")));
        assertEquals("no network", task.b().getMessage());
        try {
            task.a(new Exception("third"));
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            new h<String>().a((Exception) null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
