/*
 * Drives the launcher screen through Robolectric twice, once with the default network and once
 * after goOffline, and checks which screen it opens next, what it logs and how it moves the shared
 * ad counter. setUp makes background tasks finish inside execute and resets the static ad counter
 * and interval. Those statics outlive a single test, and the assertions count from 1, so without
 * the reset one test's ad event would shift the other's expected numbers.
 */
package com.garnotia.machineliker;

import static com.garnotia.machineliker.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.garnotia.machineliker.Ads.AdConfig;
import com.garnotia.machineliker.Ads.SplashActivityNew;
import com.garnotia.machineliker.realinsta.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1, J2, J3: the launcher starts online and offline, and goes on with the default settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // With tasks running in place, the settings task has finished by the time setup returns,
        // so its logs and preferences can be read straight after.
        runTasksInPlace();
        // Fixed start values: the online run expects one ad event to raise the counter from 1 to
        // 2, and the offline run expects it to stay at 1.
        AdConfig.adCounter = 1;
        AdConfig.adShowInterval = 5;
    }

    @Test
    public void onlineStartRunsTheSettingsTaskStartsTheSdksAndOpensTheHomeGrid() {
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        assertEquals("Liker is Here", ((TextView) splash.findViewById(R.id.textBottom)).getText().toString());
        String first = prefs().getString("first", null);
        assertNotNull(first);
        // Idling the main looper runs the work the splash posted, so the next activity has been
        // started before the test reads it.
        idle();

        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("one ad event counted", 2, AdConfig.adCounter);
        // The fetch fails into its own catch: the SDKs start with the default settings.
        assertEquals("YOUR_FACEBOOK_APP_ID", AdConfig.facebookAppId);
        // Each SDK start is observed only through its log tag; the push tags are compared as one
        // exact JSON string, escaped slashes included, so any change in key order or escaping
        // fails here.
        assertTrue(logs("Facebook").contains("SDK initialised: YOUR_FACEBOOK_APP_ID"));
        assertTrue(logs("Ads").contains("Mobile Ads initialised: " + AdConfig.appId));
        assertTrue(logs("Push").contains("init:  "));
        assertTrue(logs("Push").contains("tags sent: {\"Machine Liker\":\"com.garnotia.machineliker\","
                + "\"JSON\":\"XY\\/SampleStudio\\/MachineLiker.json\"}"));

        // A second launch in the same test must leave the stored launch value equal to the first
        // one read, so a later launch never overwrites it.
        Robolectric.buildActivity(SplashActivityNew.class).setup();
        assertEquals("the first launch time is stored once", first, prefs().getString("first", null));
    }

    @Test
    public void offlineStartShowsTheDialogWhoseOkOpensTheHomeGridWithoutTheAdCheck() {
        goOffline();
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Not Available! Please Check your Internet Connection!!",
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        idle();
        // Until the positive button is pressed no activity is started, even after the looper has
        // idled.
        assertNull("nothing opens before OK", started(splash));

        // On the OK path the counter stays at 1 and nothing is logged under the Facebook tag, so
        // the offline start opens the home grid without counting an ad event or starting that SDK.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, AdConfig.adCounter);
        assertTrue(logs("Facebook").isEmpty());
    }
}
