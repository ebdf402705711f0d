// Stand-in for the push service's entry point (the push server is not rebuilt here). It keeps the
// open handler that its builder starts with and hands it each opened notification.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class OneSignal {
    private static NotificationOpenedHandler openHandler;

    private OneSignal() {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** Gives the builder that starts push. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Initialises push with the project number and the app id. */
    public static void init(Context context, String projectNumber, String appId) {
        Log.i("Push", "init: " + projectNumber + " " + appId);
    }

    /** Sends the tags of this device. */
    public static void sendTags(JSONObject tags) {
        Log.i("Push", "tags sent: " + tags);
    }

    /** Hands an opened notification to the registered handler, as the service does. */
    public static void openNotification(OSNotificationOpenResult result) {
        if (openHandler != null) openHandler.notificationOpened(result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** A setting of the service that the stand-in does not need. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Starts push. */
        public void init() {
            openHandler = handler;
            Log.i("Push", "started");
        }
    }
}
