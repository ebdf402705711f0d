// Stand-in for the push service's opened-notification result (the push server is not rebuilt
// here): a the notification, whose d.d is its data, and b the action taken.
package com.onesignal;

import org.json.JSONObject;

public class x {
    public final Notification a;
    public final w b;

    public x(JSONObject data, w action) {
        this.a = new Notification(data);
        this.b = action;
    }

    public static class Notification {
        public final Payload d;

        Notification(JSONObject data) {
            this.d = new Payload(data);
        }
    }

    public static class Payload {
        public final JSONObject d;

        Payload(JSONObject data) {
            this.d = data;
        }
    }
}
