// Stand-in for the push service's opened-notification result (the push server is not rebuilt
// here): the notification, whose payload holds its data, and the action taken.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public final Notification notification;
    public final OSNotificationAction action;

    public OSNotificationOpenResult(JSONObject data, OSNotificationAction action) {
        this.notification = new Notification(data);
        this.action = action;
    }

    public static class Notification {
        public final Payload payload;

        Notification(JSONObject data) {
            this.payload = new Payload(data);
        }
    }

    public static class Payload {
        public final JSONObject additionalData;

        Payload(JSONObject data) {
            this.additionalData = data;
        }
    }
}
