// Stand-in for the push service's entry point (the push server is not rebuilt here). It keeps the
// open handler that its builder starts with and hands it each opened notification.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ae {
    private static f openHandler;

    private ae() {
    }

    /** The handler of opened notifications. */
    public interface f {
        void a(x result);
    }

    /** Gives the builder that starts push. */
    public static Builder a(Context context) {
        return new Builder();
    }

    /** Initialises push with the project number and the app id. */
    public static void a(Context context, String projectNumber, String appId) {
        Log.i("Push", "init: " + projectNumber + " " + appId);
    }

    /** Sends the tags of this device. */
    public static void a(JSONObject tags) {
        Log.i("Push", "tags sent: " + tags);
    }

    /** Hands an opened notification to the registered handler, as the service does. */
    public static void openNotification(x result) {
        if (openHandler != null) openHandler.a(result);
    }

    public static class Builder {
        private f handler;

        Builder() {
        }

        /** Sets the open handler. */
        public Builder a(f handler) {
            this.handler = handler;
            return this;
        }

        /** A setting of the service that the stand-in does not need. */
        public Builder a(boolean setting) {
            return this;
        }

        /** Starts push. */
        public void a() {
            openHandler = handler;
            Log.i("Push", "started");
        }
    }
}
