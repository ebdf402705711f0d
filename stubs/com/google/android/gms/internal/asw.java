// Stand-in for the Play services marker annotation on com.google.android.gms.internal.ll.
package com.google.android.gms.internal;

public @interface asw {
}
