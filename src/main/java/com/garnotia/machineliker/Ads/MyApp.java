/*
 * Starts OneSignal push handling when the app process starts, with a handler that logs details of
 * opened notifications. It also keeps a private ad counter that wraps around.
 */
package com.garnotia.machineliker.Ads;

import android.app.Application;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApp extends Application {
    private int adCounter;
    private int adIndex;

    /**
     * Both fields start at 0. Once the count goes past 42, the counter goes back to 1 and adIndex
     * goes back to 0. For example, 42 becomes 43, which is reset to 1.
     */
    public void advanceAdCounter() {
       adCounter++;
        if (adCounter > 42) {
            adCounter = 1;
           adIndex = 0;
       }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers the open handler before the builder's final init() call.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Logs the custom data and the pressed button of an opened notification.
     */
    private class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType buttonActionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            if (data != null) {
                // With a null fallback, optString returns null when "customkey" is absent, so the
                // log runs only for payloads that carry that key.
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // Only button presses are logged. A plain tap on the notification body has a different
            // action type.
            if (buttonActionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }
}
