/*
 * Exercises a generic task type through its listener and completion methods. A shared calls list
 * records every step: each test executor adds its name before running the command, and each
 * listener adds success or the failure message. The list's order therefore shows which executor
 * ran which listener, and when. It runs as plain JUnit, since nothing here uses the Android
 * platform.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** J16: a task completes once and hands itself to each listener on that listener's executor. */
public class TaskTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * Records the executor's name and then runs the command on the calling thread, so the
     * listener's entry always follows its executor's.
     */
    private Executor executor(final String name) {
        return command -> {
            calls.add(name);
            command.run();
        };
    }

    private OnCompleteListener<String> listener(final String name) {
        return task -> calls.add(name + (task.isSuccessful() ? " succeeded" : " failed: " + task.getException().getMessage()));
    }

    @Test
    public void completedTaskReachesEachListenerOnItsExecutorAlsoOneAddedLater() {
        h<String> task = new h<String>();
        task.addOnCompleteListener(executor("first executor"), listener("first"));
        assertTrue(calls.isEmpty());
        assertFalse(task.isSuccessful());

        task.setResult("done");
        assertTrue(task.isSuccessful());
        assertNull(task.getException());
        // A listener added after completion still runs at once on its own executor, which makes
        // four entries.
        task.addOnCompleteListener(executor("late executor"), listener("late"));
        assertEquals("[first executor, first succeeded, late executor, late succeeded]", calls.toString());

        // A second setResult throws, while trySetException returns false and keeps the first
        // result; neither calls any listener again.
        try {
            task.setResult("again");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
        assertFalse(task.trySetException(new Exception("late failure")));
        assertTrue(task.isSuccessful());
        assertEquals("no listener is called twice", 4, calls.size());
    }

    @Test
    public void taskCompletedWithAnExceptionFailsAndRefusesASecondCompletion() {
        h<String> task = new h<String>();
        task.addOnCompleteListener(executor("executor"), listener("listener"));
        assertTrue(task.trySetException(new Exception("no network")));
        assertFalse(task.isSuccessful());
        assertEquals("[executor, listener failed: no network]", calls.toString());
        assertFalse(task.trySetException(new Exception("second")));
        assertEquals("no network", task.getException().getMessage());
        try {
            task.setException(new Exception("third"));
            fail();
        } catch (IllegalStateException expected) {
        }
        // A fresh task rejects setException(null) with a NullPointerException before any
        // completion.
        try {
            new h<String>().setException(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
