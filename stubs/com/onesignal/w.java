// Stand-in for the push service's notification action (the push server is not rebuilt here): a
// its type, b the id of the pressed button.
package com.onesignal;

public class w {
    public final a_2 a;
    public final String b;

    public w(a_2 type, String buttonId) {
        this.a = type;
        this.b = buttonId;
    }

    public enum a_2 {
        Opened,
        ActionTaken
    }
}
