/*
 * Robolectric tests of banner placement, the interstitial schedule and push-open logging, driven
 * through the static fields of AdConfig and AdDisplayScheduler. Banners and interstitials are
 * checked by building screens or calling showAdIfDue, then idling. Ids set to PLACEHOLDER fail to
 * load and the others load, as the assertions expect. Interstitial shows are read back from the
 * entries logs returns for the Ads tag.
 */
package com.garnotia.machineliker.Ads;

import static com.garnotia.machineliker.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.RelativeLayout;

import com.garnotia.machineliker.R;
import com.garnotia.machineliker.realinsta.MainActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationAction.ActionType;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13 to J15: banners, interstitials and push. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {
    private static final String ADMOB_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String FACEBOOK_PLACEMENT = "1234567890_987654321";
    private static final String PLACEHOLDER = "YOUR_PLACEMENT_ID";

    @Before
    public void setUp() {
        // Static ad state outlives each test, so every test starts from counter 1, interval 3,
        // alternation on with AdMob first, and the same mix of loading and failing ids.
        AdConfig.adCounter = 1;
        AdConfig.adShowInterval = 3;
        AdConfig.alternateEnabled = true;
        AdDisplayScheduler.alternate = false;
        AdConfig.admobBannerUnitId = ADMOB_UNIT;
        AdConfig.admobInterstitialUnitId = ADMOB_UNIT;
        AdConfig.admobSmallNativeUnitId = PLACEHOLDER;
        AdConfig.facebookBannerId = PLACEHOLDER;
        AdConfig.facebookInterstitialId = FACEBOOK_PLACEMENT;
    }

    /** The banner slots of a new content screen, once the networks have answered. */
    private static RelativeLayout[] slots() {
        // setup() creates, starts and resumes the screen, and idle() is called so the networks
        // have answered before the slots are read. Slot 0 is the AdMob container and slot 1 the
        // Facebook one.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return new RelativeLayout[]{(RelativeLayout) screen.findViewById(R.id.admobViewContainer),
                (RelativeLayout) screen.findViewById(R.id.fbadViewContainer)};
    }

    @Test
    public void bannersShowOnceLoadedAndFallBackToTheOtherNetwork() {
        RelativeLayout[] slots = slots();
        assertEquals(1, slots[0].getChildCount());
        assertEquals(View.VISIBLE, slots[0].getChildAt(0).getVisibility());
        assertTrue(slots[0].getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Expected fallback chain for the Facebook slot: its banner fails, so an AdMob small
        // native view is added as the second child, and when that fails too it is hidden.
        assertEquals("the Facebook banner failed and the small native ad failed too", 2, slots[1].getChildCount());
        assertTrue(slots[1].getChildAt(1) instanceof com.google.android.gms.ads.NativeExpressAdView);
        assertEquals(View.GONE, slots[1].getChildAt(1).getVisibility());

        AdConfig.admobSmallNativeUnitId = ADMOB_UNIT;
        slots = slots();
        assertEquals(View.VISIBLE, slots[1].getChildAt(1).getVisibility());

        // Swapping which id loads: the failed AdMob banner is hidden and a Facebook banner is
        // added beside it in the AdMob slot.
        AdConfig.admobBannerUnitId = PLACEHOLDER;
        AdConfig.facebookBannerId = FACEBOOK_PLACEMENT;
        slots = slots();
        assertEquals(View.GONE, slots[0].getChildAt(0).getVisibility());
        assertTrue(slots[0].getChildAt(1) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, slots[0].getChildAt(1).getVisibility());
        assertEquals("the Facebook banner loaded in its own slot", 1, slots[1].getChildCount());
        assertEquals(View.VISIBLE, slots[1].getChildAt(0).getVisibility());

        AdConfig.facebookBannerId = PLACEHOLDER;
        assertEquals("a failed Facebook banner in the AdMob slot does not fall back", 2, slots()[0].getChildCount());
    }

    private static void events(int count) {
        // Each call counts one event. idle() after the loop lets any interstitial that became due
        // report itself.
        for (int i = 0; i < count; i++) AdDisplayScheduler.showAdIfDue(app());
        idle();
    }

    @Test
    public void everyIntervalthEventShowsAnInterstitialAlternatingTheNetworks() {
        // Trace with interval 3: the counter goes from 1 to 3 over two events with nothing shown.
        // The third event shows an ad and resets the counter to 1, and each later show needs three
        // more events.
        events(2);
        assertEquals(3, AdConfig.adCounter);
        assertTrue(logs("Ads").isEmpty());
        events(1);
        assertEquals(1, AdConfig.adCounter);
        assertEquals("AdMob interstitial shown: " + ADMOB_UNIT, logs("Ads").get(0));
        events(3);
        assertEquals("Facebook interstitial shown: " + FACEBOOK_PLACEMENT, logs("Ads").get(1));
        events(3);
        assertEquals("AdMob interstitial shown: " + ADMOB_UNIT, logs("Ads").get(2));

        // With alternation off, every show stays on AdMob.
        AdConfig.alternateEnabled = false;
        events(3);
        assertEquals("AdMob interstitial shown: " + ADMOB_UNIT, logs("Ads").get(3));
        events(3);
        assertEquals("AdMob interstitial shown: " + ADMOB_UNIT, logs("Ads").get(4));
    }

    @Test
    public void aFailedInterstitialHandsOverToTheOtherNetwork() {
        // An interstitial that fails to load is replaced by the other network's, in both
        // directions.
        AdConfig.admobInterstitialUnitId = PLACEHOLDER;
        events(3);
        assertEquals("Facebook interstitial shown: " + FACEBOOK_PLACEMENT, logs("Ads").get(0));

        AdConfig.admobInterstitialUnitId = ADMOB_UNIT;
        AdConfig.facebookInterstitialId = PLACEHOLDER;
        events(3);
        assertEquals("AdMob interstitial shown: " + ADMOB_UNIT, logs("Ads").get(1));
    }

    @Test
    public void openedNotificationLogsItsCustomKeyAndPressedButton() throws Exception {
        OneSignal.openNotification(new OSNotificationOpenResult(new JSONObject().put("customkey", "summer"),
                new OSNotificationAction(ActionType.ActionTaken, "share")));
        assertEquals("customkey set with value: summer", logs("OneSignalExample").get(0));
        assertEquals("Button pressed with id: share", logs("OneSignalExample").get(1));

        // Null data, empty data and an Opened action without a button id add no entries.
        OneSignal.openNotification(new OSNotificationOpenResult(null, new OSNotificationAction(ActionType.Opened, null)));
        OneSignal.openNotification(new OSNotificationOpenResult(new JSONObject(),
                new OSNotificationAction(ActionType.Opened, null)));
        assertEquals("a notification without data or button logs nothing", 2, logs("OneSignalExample").size());
    }
}
