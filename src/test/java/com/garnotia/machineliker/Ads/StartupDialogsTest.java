/*
 * Robolectric tests of the dialogs a MainActivity launch can bring up: the rating dialog, the
 * update alert and the new-app promotion with its image slideshow. Each test sets static fields of
 * SplashActivityNew and launches the screen one or more times. It then inspects the latest dialog
 * from the Robolectric shadows, the intents the screen started and the stored preferences.
 */
package com.garnotia.machineliker.Ads;

import static com.garnotia.machineliker.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnotia.machineliker.R;
import com.garnotia.machineliker.realinsta.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/** J4 and J5: the dialogs the home grid shows when it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    @Before
    public void setUp() {
        // Version 1.0 gives no update alert and the disabled flag gives no promotion, so only the
        // dialog under test appears.
        SplashActivityNew.appVersion = "1.0";
        SplashActivityNew.newAppEnabled = "false";
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RatingDialog rating() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing RatingDialog counts. A dismissed one, or another dialog shown later,
        // yields null.
        return dialog instanceof RatingDialog && dialog.isShowing() ? (RatingDialog) dialog : null;
    }

    /** Launches until the rating dialog shows: from the third launch, every second one. */
    private static MainActivity launchToRating() {
        // Four launches are enough, since the first test below shows the dialog on the fourth
        // launch from empty preferences.
        for (int i = 0; i < 4; i++) {
            MainActivity home = launch();
            if (rating() != null) return home;
        }
        throw new AssertionError("no rating dialog");
    }

    @Test
    public void ratingDialogComesFromTheThirdLaunchOnlineUntilRated() {
        for (int i = 1; i <= 3; i++) {
            launch();
            assertNull(rating());
        }
        // The launch count is kept in preferences under firstTime. Three launches leave 3 and no
        // dialog.
        assertEquals(3, prefs().getInt("firstTime", 0));
        launch();
        assertNotNull(rating());
        // The positive button is the Not Now button, which only closes the dialog.
        rating().findViewById(R.id.dialog_rating_button_positive).performClick();
        assertNull("Not Now closes it", rating());

        // Offline launches never bring the dialog up, whatever the counters hold.
        goOffline();
        for (int i = 0; i < 4; i++) assertNull(launchAndRating());
    }

    private static RatingDialog launchAndRating() {
        launch();
        return rating();
    }

    @Test
    public void neverStopsTheRatingDialogForGood() {
        launchToRating();
        // Never sets the flag that makes every later show() return early.
        rating().findViewById(R.id.dialog_rating_button_negative).performClick();
        for (int i = 0; i < 4; i++) assertNull(launchAndRating());
    }

    @Test
    public void lowRatingOpensTheFeedbackFormWhoseFeedbackIsMailedOnce() {
        MainActivity home = launchToRating();
        RatingDialog dialog = rating();
        assertEquals("How was your experience with us? Please rate the app.",
                ((TextView) dialog.findViewById(R.id.dialog_rating_title)).getText().toString());
        assertEquals(5, ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).getNumStars());
        Button notNow = (Button) dialog.findViewById(R.id.dialog_rating_button_positive);
        Button never = (Button) dialog.findViewById(R.id.dialog_rating_button_negative);
        assertEquals("Not Now", notNow.getText().toString());
        assertEquals("Never", never.getText().toString());
        assertEquals(0xFFFFFFFF, notNow.getCurrentTextColor());
        assertEquals(0xFF9E9E9E, never.getCurrentTextColor());

        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback_form).getVisibility());
        assertEquals("Submit Feedback",
                ((TextView) dialog.findViewById(R.id.dialog_rating_feedback_title)).getText().toString());
        // Empty feedback leaves the dialog open, starts nothing and leaves the rateit preference
        // unset.
        dialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        assertTrue("an empty feedback is not submitted", dialog.isShowing());
        assertNull(started(home));
        assertFalse(prefs().contains("rateit"));

        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("More tags please");
        dialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        assertFalse(dialog.isShowing());
        // Submitted feedback is sent as a mail intent wrapped in a chooser. Its text begins with
        // the typed feedback and includes device info, and rateit is then set, which keeps the
        // rating dialog away for good.
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@feedback.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More tags please"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Info:"));
        assertTrue(prefs().getBoolean("rateit", false));
        for (int i = 0; i < 4; i++) assertNull(launchAndRating());
    }

    @Test
    public void highRatingClearsTheThresholdAndOpensTheStorePage() {
        MainActivity home = launchToRating();
        RatingDialog dialog = rating();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(4);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.garnotia.machineliker", started(home).getDataString());
    }

    @Test
    public void updateDialogComesOnlineForANewerVersionAndOpensTheUpdateLink() {
        SplashActivityNew.updateUrl = "https://example.org/update";
        launch();
        // No alert appears when the remote version equals the installed one.
        assertNull("same version", ShadowAlertDialog.getLatestAlertDialog());
        SplashActivityNew.appVersion = "1.5";
        MainActivity home = launch();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // The update alert cannot be cancelled, and its positive button opens updateUrl.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.dialog_button_positive).performClick();
        Intent view = started(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/update", view.getDataString());

        // reset() clears the latest alert so the null checks below see only new launches.
        ShadowAlertDialog.reset();
        // Version names are compared part by part as numbers. Since 10 is greater than 9,
        // installed 1.10 is newer than remote 1.9, while remote 1.10.1 has an extra part and is
        // newer than 1.10.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.10";
        SplashActivityNew.appVersion = "1.9";
        launch();
        assertNull("1.10 is newer than 1.9", ShadowAlertDialog.getLatestAlertDialog());
        SplashActivityNew.appVersion = "1.10.1";
        launch();
        assertTrue("three-part names compare too", ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.reset();
        goOffline();
        launch();
        assertNull("offline", ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Runs the main thread until the slideshow's timer moves the pager on. */
    private static int nextPage(ViewPager pager) throws InterruptedException {
        int page = pager.getCurrentItem();
        // Polls for up to 500 rounds of 20 ms, about ten seconds, running the main thread each
        // round so the slideshow's timer can fire. Returns the unchanged page on timeout.
        for (int i = 0; i < 500 && pager.getCurrentItem() == page; i++) {
            Thread.sleep(20);
            idle();
        }
        return pager.getCurrentItem();
    }

    @Test
    public void newAppDialogSlidesItsImagesAndInstallStoresTheLinkUntilANewOne() throws Exception {
        // Port 0 lets the system choose a free port. Every path returns the same image, and the
        // counter records how many requests arrive.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/catpopular.png"));
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SplashActivityNew.image1Url = base + "1";
        SplashActivityNew.image2Url = base + "2";
        SplashActivityNew.image3Url = base + "3";
        SplashActivityNew.image4Url = base + "4";
        SplashActivityNew.image5Url = base + "5";
        SplashActivityNew.newAppEnabled = "true";
        SplashActivityNew.newAppName = "Photo Fix";
        SplashActivityNew.appUser = 1200;
        SplashActivityNew.newAppText = "Edit photos";
        SplashActivityNew.newAppLink = "https://example.org/photofix";
        try {
            MainActivity home = launch();
            AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Photo Fix", ((TextView) promo.findViewById(R.id.appname)).getText().toString());
            assertEquals("1200", ((TextView) promo.findViewById(R.id.appuser)).getText().toString());
            assertEquals("Edit photos", ((TextView) promo.findViewById(R.id.txt_desc)).getText().toString());
            ViewPager pager = (ViewPager) promo.findViewById(R.id.pager);
            // There is one page per configured image URL.
            assertEquals(5, pager.getAdapter().getCount());

            // A page is instantiated directly and polled for up to about three seconds until its
            // downloaded bitmap is set.
            ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
            for (int i = 0; i < 300 && page.getDrawable() == null; i++) {
                Thread.sleep(10);
                idle();
            }
            assertNotNull("the page's image arrives from its URL", page.getDrawable());
            assertTrue(requests.get() >= 1);

            pager.setCurrentItem(3);
            // From page 3 the timer moves to 4, the last page, and then wraps to 0.
            assertEquals(4, nextPage(pager));
            assertEquals("after the last image the first comes again", 0, nextPage(pager));

            // Install opens newAppLink, closes the dialog and stores appnew and applink in
            // preferences.
            promo.findViewById(R.id.btn_install).performClick();
            Intent view = started(home);
            assertEquals("https://example.org/photofix", view.getDataString());
            assertFalse(promo.isShowing());
            idle();
            int shown = pager.getCurrentItem();
            Thread.sleep(6500); // two ticks: the pager moves on every second one
            idle();
            assertEquals("a closed dialog's slideshow stops", shown, pager.getCurrentItem());
            assertTrue(prefs().getBoolean("appnew", false));
            assertEquals("https://example.org/photofix", prefs().getString("applink", null));

            // While the stored link equals newAppLink, no new promotion dialog is built; a
            // different link brings a new one up.
            launch();
            assertSame("no promotion again for the same link", promo, ShadowAlertDialog.getLatestAlertDialog());
            SplashActivityNew.newAppLink = "https://example.org/other";
            launch();
            assertNotSame(promo, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // The server is stopped even when an assertion fails, freeing its port.
            server.stop(0);
        }
    }
}
