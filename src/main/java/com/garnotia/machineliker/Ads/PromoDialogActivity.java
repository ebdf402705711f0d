/*
 * Shows up to three startup dialogs from data that SplashActivityNew has already put in static
 * fields: a rating prompt, an update notice the user cannot close, and a promotion for another app
 * with an auto-swiping image slider. showStartupDialogs drives everything. It uses a launch
 * counter and flags in the default SharedPreferences to decide which dialogs appear. The promo
 * dialog must be created before startImageSlideshow runs, because the slideshow ties its timer to
 * that dialog's dismissal. onDestroy also cancels the timer in case the dialog is still open.
 */
package com.garnotia.machineliker.Ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.machineliker.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PromoDialogActivity extends android.support.v7.app.AppCompatActivity {

    public View rootView;
    private String versionName;
    private AdConfig adConfig;
    CirclePageIndicator pageIndicator;
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ViewPager viewPager;
    private Timer swipeTimer;
    /**
     * Static, so the slide position and count are shared by every instance and survive the
     * activity being recreated.
     */
    private static int currentPage = 0;
    private static int pageCount = 0;
    AlertDialog newAppDialog = null;
    AlertDialog updateDialog = null;

    /**
     * viewPager, pageIndicator and newAppDialog must already be bound from the new-app dialog.
     * Each call appends five URLs to imageUrls, whether or not they are empty, so pageCount is 5
     * after the first call.
     */
    private void startImageSlideshow() {
        // The URLs are read from SplashActivityNew at call time, so those fields must be filled
        // before the dialog opens.
        imageUrls.add(SplashActivityNew.image1Url);
        imageUrls.add(SplashActivityNew.image2Url);
        imageUrls.add(SplashActivityNew.image3Url);
        imageUrls.add(SplashActivityNew.image4Url);
        imageUrls.add(SplashActivityNew.image5Url);
        pageCount = imageUrls.size();
        viewPager.setAdapter(new SlideImageAdapter(PromoDialogActivity.this, imageUrls));

        pageIndicator.setViewPager(viewPager);
        // setRadius takes pixels, so this is 5 dp times density, for example 10 px at density 2.0.
        final float density = getResources().getDisplayMetrics().density;
        //Set circle indicator radius
        pageIndicator.setRadius(5 * density);

        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Wraps before showing: with five pages, a currentPage of 5 becomes 0. The postfix
                // increment passes the old value to setCurrentItem, so a tick that starts at 0
                // shows page 0 and leaves 1 in currentPage.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();

        // The Timer thread only posts to the handler, so the pager is always changed on the main
        // thread. The first swipe comes after 3 s and then every 3 s, until the dialog closes or
        // the activity is destroyed.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);
        // The timer stops when the dialog goes away by any route, including the cancel() in the
        // install button's handler.
        newAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                swipeTimer.cancel();
            }
        });

        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Sets currentPage to the page the pager reports as selected, including after a
                // manual swipe.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    /**
     * The decor root is stored in a public field so code outside this activity can reach it. It
     * must run once the window has a decor view.
     */
    public void captureRootView() {
        rootView = getWindow().getDecorView().getRootView();
    }


    /**
     * Compares two version names part by part, as numbers; a missing part counts as 0.
     */
    private static int compareVersions(String first, String second) {
        // split takes a regex, so the dot is escaped; "1.2.3" gives three parts.
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Every part must be a plain integer; a part such as "3-beta" makes parseInt throw
            // NumberFormatException. For example, "1.2" against "1.2.0" pads the shorter name with
            // 0 and returns 0.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    protected void showStartupDialogs() {

        adConfig = new AdConfig(PromoDialogActivity.this);
        // The default preferences hold every flag used here: firstTime, rateit, applink and
        // appnew.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PromoDialogActivity.this);
        // Counts calls to this method across launches. It is stored before any check, so the first
        // call sees 1 and the rating prompt can first appear on the third call.
        int counter = prefs.getInt("firstTime", 0);
        counter++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("firstTime", counter);
        editor.commit();


        // The rating prompt needs a connection, at least three calls and no "rateit" key, which
        // only the feedback callback writes.
        if (adConfig.isNetworkConnected() && counter >= 3 && !prefs.contains("rateit")) {

            new RatingDialog.Builder(PromoDialogActivity.this)
                    .session(2)
                    .threshold(4.0f)
                    .title("How was your experience with us? Please rate the app.")
                    .titleTextColor(R.color.black)
                    .positiveButtonText("Not Now")
                    .negativeButtonText("Never")
                    .positiveButtonTextColor(android.R.color.white)
                    .negativeButtonTextColor(R.color.grey_500)
                    .formTitle("Submit Feedback")
                    .formHint("Tell us where we can improve")
                    .formSubmitText("Submit")
                    .formCancelText("Cancel")
                    .ratingBarColor(R.color.accent)
                    .positiveButtonBackground(R.drawable.button_selector_positive)
                    .negativeButtonBackground(R.drawable.button_selector_negative)
                    .ratingListener(
                            new RatingDialog.RatingListener() {
                                @Override
                                public void onRatingSelected(float rating, boolean thresholdCleared) {
                                }
                            }
                    )
                    .feedbackListener(new RatingDialog.FeedbackListener() {
                        @Override
                        public void onFeedbackSubmitted(String feedback) {

                            String app = getString(R.string.app_name);
                            String device_info = "Device Info:" +
                                    "\n OS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")" +
                                    "\n OS API Level: " + android.os.Build.VERSION.SDK_INT +
                                    "\n Device: " + android.os.Build.DEVICE +
                                    "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";

                            // A mailto URI limits the chooser to apps that handle email. The
                            // subject carries the app name, and the body carries the feedback
                            // followed by the device details.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", "support@feedback.example", null));
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, app + "-Feedback");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, feedback + "\n\n_______________________________________" + device_info);
                            startActivity(Intent.createChooser(sendIntent, "Send email..."));

                            SharedPreferences.Editor editor = prefs.edit();
                            // Once feedback is sent, the contains check above keeps the rating
                            // prompt from appearing again.
                            editor.putBoolean("rateit", true);
                            editor.commit();
                        }
                    }).build()
                    .show();
        }


        try {
            // This is the installed app's version name, which is compared below with the remote
            // one.
            versionName = PromoDialogActivity.this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Both version names must be numbers joined by dots. For example, installed "1.2" against
        // remote "1.5" or "1.2.1" shows the update dialog, and "1.10" against "1.9" does not.
        if (adConfig.isNetworkConnected() && compareVersions(versionName, SplashActivityNew.appVersion) < 0) {

            // Equal versions make compareVersions return 0, so the update dialog appears only when
            // the installed version is strictly lower.
            LayoutInflater layoutInflaterAndroid2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptView2 = layoutInflaterAndroid2.inflate(R.layout.dialog_update, null);

            TextView update_btn = (TextView) promptView2.findViewById(R.id.dialog_button_positive);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    PromoDialogActivity.this);
            // set dialog_update.xml to alertdialog builder
            alertDialogBuilder.setView(promptView2);
            updateDialog = alertDialogBuilder.create();
            // Not cancelable, so a back press or an outside touch leaves it open; the button opens
            // updateUrl but does not dismiss the dialog.
            updateDialog.setCancelable(false);

            // When tapped on button the update link is opened
            update_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashActivityNew.updateUrl));
                    startActivity(intent);
                }
            });

            // shows the update dialog
            updateDialog.show();
        }


        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(PromoDialogActivity.this);
        SharedPreferences.Editor editor1 = prefs1.edit();
        if (counter == 0) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor2 = settings.edit();
            editor2.putString("applink", SplashActivityNew.newAppLink);
            editor2.commit();
        } else {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // Gives an empty string when no link has been stored yet.
            String applink = settings.getString("applink", "");

            if (applink.equals(SplashActivityNew.newAppLink)) {

            } else {
                // When the promoted link differs from the one last stored, "appnew" is cleared, so
                // a new promotion is offered even if an earlier one was installed.
                editor1.putBoolean("appnew", false);
                editor1.commit();
            }

        }

        // Defaults to false, so on a fresh install the promo is offered whenever it is enabled.
        Boolean appnewincounter = prefs1.getBoolean("appnew", false);
        editor1.putBoolean("appnew", appnewincounter);


        if (!appnewincounter) {
            // The remote flag is a string and must equal "true" exactly; any other value skips the
            // promo.
            if (SplashActivityNew.newAppEnabled.equals("true")) {

                LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptView = layoutInflaterAndroid.inflate(R.layout.dialog_newapp, null);
                ImageView appicon = (ImageView) promptView.findViewById(R.id.app_icon);
                appicon.setImageBitmap(SplashActivityNew.newAppIcon);
                TextView appname = (TextView) promptView.findViewById(R.id.appname);
                appname.setText(SplashActivityNew.newAppName);
                TextView appuser = (TextView) promptView.findViewById(R.id.appuser);
                // Appending an empty string hands setText a String, which reads "null" if the
                // field is null.
                appuser.setText(SplashActivityNew.appUser + "");
                TextView apptext = (TextView) promptView.findViewById(R.id.txt_desc);
                apptext.setText(SplashActivityNew.newAppText + "");
                ImageView install_btn = (ImageView) promptView.findViewById(R.id.btn_install);
                install_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(SplashActivityNew.newAppLink));
                        startActivity(browserIntent);

                        // cancel() also dismisses the dialog, which fires the dismiss listener
                        // that stops the slide timer.
                        newAppDialog.cancel();

                        SharedPreferences.Editor editor1 = prefs1.edit();
                        // Storing the flag and the current link together keeps this promotion from
                        // showing on later launches until the link changes.
                        editor1.putBoolean("appnew", true);
                        editor1.commit();
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplication());
                        SharedPreferences.Editor editor2 = settings.edit();
                        editor2.putString("applink", SplashActivityNew.newAppLink);
                        editor2.commit();
                    }
                });

                viewPager = (ViewPager) promptView.findViewById(R.id.pager);
                pageIndicator = (CirclePageIndicator) promptView.findViewById(R.id.indicator);

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
                        PromoDialogActivity.this);
                // set dialog_newapp.xml to alertdialog builder
                alertDialogBuilder1.setView(promptView);
                newAppDialog = alertDialogBuilder1.create();
                newAppDialog.show();
                // This call must come after create(), since startImageSlideshow attaches its
                // dismiss listener to newAppDialog.
                startImageSlideshow();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // swipeTimer stays null when this instance never showed the promo dialog.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }
}
