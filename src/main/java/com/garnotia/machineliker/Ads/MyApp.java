package com.garnotia.machineliker.Ads;

import android.app.Application;
import android.util.Log;

import com.onesignal.ae;
import com.onesignal.w;
import com.onesignal.x;

import org.json.JSONObject;

public class MyApp extends Application {
    private int adCounter;
    private int adIndex;

    /**
     * The counter runs 1 to 42 and then wraps to 1; adIndex is reset only on that wrap.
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

        // Registers the open handler before the builder's final a() call.
        ae.a(this)
                .a(new NotificationOpenHandler())
                .a(true)
                .a();
    }

    /**
     * Logs the custom data and the pressed button of an opened notification.
     */
    private class NotificationOpenHandler implements ae.f {
        @Override
        public void a(x result) {
            w.a_2 buttonActionType = result.b.a;
            JSONObject data = result.a.d.d;

            // optString with a null fallback means a missing key logs nothing, and a null data
            // object is skipped entirely.
            if (data != null) {
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            if (buttonActionType == w.a_2.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
        }
    }
}
