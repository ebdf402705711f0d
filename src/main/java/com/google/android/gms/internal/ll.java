/*
 * Wraps a context so that its base is always the application context, while keeping the context it
 * was given and, if that context is an Activity, the Activity itself. System services come from
 * the given context. startActivity goes through the Activity when there is one, and otherwise
 * through the application context.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

@asw
public final class ll extends MutableContextWrapper {
    private Activity activity;
    private Context applicationContext;
    private Context context;

    /**
     * The constructor calls the overridden setBaseContext, so the three fields are set from the
     * start.
     */
    public ll(Context context) {
        // The superclass also receives context, but the overridden setBaseContext then replaces
        // the base with the application context.
        super(context);
        this.setBaseContext(context);
    }

    public final Activity a() {
        return this.activity;
    }

    public final Context b() {
        return this.context;
    }

    @Override
    public final Object getSystemService(String name) {
        return this.context.getSystemService(name);
    }

    @Override
    public final void setBaseContext(Context context) {
        this.applicationContext = context.getApplicationContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            activity = null;
        }

        this.activity = activity;
        this.context = context;
        // After this, every call that is not overridden here goes to the application context, not
        // to the passed context.
        super.setBaseContext(this.applicationContext);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (this.activity != null) {
            this.activity.startActivity(intent);
        } else {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. setFlags replaces
            // any flags the caller had already set on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.applicationContext.startActivity(intent);
        }

    }
}
