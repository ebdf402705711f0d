package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

@asw
public final class ll extends MutableContextWrapper {
    private Activity a;
    private Context b;
    private Context c;

    /**
     * The constructor calls the overridden setBaseContext, so a, b and c are set from the start.
     */
    public ll(Context context) {
        super(context);
        this.setBaseContext(context);
    }

    public final Activity a() {
        return this.a;
    }

    public final Context b() {
        return this.c;
    }

    @Override
    public final Object getSystemService(String name) {
        return this.c.getSystemService(name);
    }

    @Override
    public final void setBaseContext(Context context) {
        this.b = context.getApplicationContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            activity = null;
        }

        this.a = activity;
        this.c = context;
        // The wrapper's base is always the application context.
        super.setBaseContext(this.b);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (this.a != null) {
            this.a.startActivity(intent);
        } else {
            // Without an Activity the intent goes through the application context, and setFlags
            // replaces any flags the caller set.
            intent.setFlags(268435456);
            this.b.startActivity(intent);
        }

    }
}
