// Stand-in for Play services' precondition checks, used by com.google.android.gms.d.h.
package com.google.android.gms.common.internal;

public final class z {
    private z() {
    }

    /** State check: throws IllegalStateException with the message when the state is false. */
    public static void a(boolean state, Object message) {
        if (!state) throw new IllegalStateException(String.valueOf(message));
    }

    /** Null check: throws NullPointerException with the message when the reference is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
