/*
 * Builds the wrapper on an activity and checks its base context, its two accessors, the inflater
 * service and where startActivity goes, then rebases it on the application and checks again. The
 * order matters: setBaseContext comes after the first start, so the second start runs with no
 * activity set.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: the context wrapper over the application, starting activities as its context allows. */
@RunWith(RobolectricTestRunner.class)
public class ContextWrapperTest {

    @Test
    public void wrapsTheApplicationAndStartsThroughTheActivityElseAsANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ll wrapper = new ll(activity);
        assertSame(app, wrapper.getBaseContext());
        assertSame(activity, wrapper.a());
        assertSame(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // While built on the activity, the intent lands in the activity's started queue.
        wrapper.startActivity(new Intent("through.activity"));
        assertEquals("through.activity", shadowOf(activity).getNextStartedActivity().getAction());

        wrapper.setBaseContext(app);
        assertNull(wrapper.a());
        assertSame(app, wrapper.b());
        // After rebasing, the intent lands in the application's queue with its flags replaced:
        // comparing the whole flags value shows CLEAR_TOP is gone and only NEW_TASK remains.
        wrapper.startActivity(new Intent("through.application").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("through.application", started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
