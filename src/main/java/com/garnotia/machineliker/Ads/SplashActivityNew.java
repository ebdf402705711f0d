/*
 * Shows an animated splash screen and, when the network is available, downloads a JSON config in
 * the background. The config is copied into the static fields here and into AdConfig. After that,
 * the ad SDKs and OneSignal are initialised and the app moves on to MainActivity. Other screens
 * read these public statics, so they hold the defaults declared below until a fetch succeeds.
 * Without a network, a dialog sends the user straight to MainActivity with those defaults.
 */
package com.garnotia.machineliker.Ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.garnotia.machineliker.realinsta.MainActivity;
import com.garnotia.machineliker.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityNew extends PromoDialogActivity {
    /**
     * Static, so the animation helpers can load resources without an activity reference. It is set
     * in onCreate before they run.
     */
    private static Context appContext;
    /**
     * These defaults stay in effect whenever the config fetch or parse fails partway.
     */
    public static String appVersion = "1.0";
    public static String likerStatus = "false";
    public static String accountName = "DemoAcc";
    public static Bitmap newAppIcon;
    public static String privacyPolicyUrl = "";
    public static String updateUrl = "";
    public static String proNumber = "";
    public static String oneSignalAppId = "";
    public static String deviceModel;
    public static String newAppEnabled = "false";
    public static String newAppName;
    public static String newAppIconUrl;
    public static String newAppLink;
    public static String newAppText;
    public static int appUser;
    public static String image1Url;
    public static String image2Url;
    public static String image3Url;
    public static String image4Url;
    public static String image5Url;
    private TextView topText;
    private TextView bottomText;
    private Animation slideAnimation;
    /**
     * Only its key field is read: it is used as the prefix of the config URL.
     */
    private AesKeyDecryptor configEndpoint;
    Handler handler;
    private AdConfig adsConfig;
    RippleBackground rippleView;

    /**
     * Each listener clears its own animation when it ends, so it does not matter that
     * slideAnimation is overwritten by the bottom animation right after this.
     */
    private void startTopAnimation(View view) {
        slideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_top_fast);
        view.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new TopClearAnimationListener(view));
    }

    /**
     * Overwrites slideAnimation; each end listener clears the listener of its own animation.
     */
    private void startBottomAnimation(View view) {
        slideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
        view.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new BottomClearAnimationListener(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashnew);
        // This must be set before startTopAnimation and startBottomAnimation, which load their
        // animations through appContext.
        appContext = getApplicationContext();
        configEndpoint = new AesKeyDecryptor();
        deviceModel = Build.MODEL;
        rippleView = (RippleBackground)findViewById(R.id.content);
        rippleView.startRippleAnimation();
        topText = (TextView)findViewById(R.id.texTop);
        bottomText = (TextView)findViewById(R.id.textBottom);
        bottomText.setText("Liker is Here");
        startTopAnimation(topText);
        startBottomAnimation(bottomText);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor sharedEditor = sharedPref.edit();
        // The "first" timestamp is written only when the key is absent, so it records the first
        // launch and is never overwritten. commit writes it synchronously.
        if(!sharedPref.contains("first")) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String firstDate = simpleDateFormat.format(calendar.getTime());
            sharedEditor.putString("first", firstDate);
            sharedEditor.commit();
        }
        handler = new Handler();
        // AdConfig is built here only to check connectivity. The fetch task fills its static
        // fields later.
        adsConfig = new AdConfig(this);
        if (adsConfig.isNetworkConnected()) {
            ConfigFetchTask startConfigTask = new ConfigFetchTask();
            startConfigTask.execute();
        } else {
            showNoNetworkDialog();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way forward. It skips the config fetch,
     * SDK initialisation and the ad check.
     */
    void showNoNetworkDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getResources().getString(R.string.app_name));
        adb.setIcon(R.mipmap.ic_launcher);
        adb.setMessage("Network Not Available! Please Check your Internet Connection!!");
        adb.setPositiveButton("OK", new OpenMainClickListener());
        adb.setCancelable(false);
        adb.show();
    }

    /**
     * Posted from onPostExecute. It gives AdDisplayScheduler a chance to show an ad before
     * MainActivity opens. finish removes the splash from the back stack so Back does not return to
     * it.
     */
    class LaunchMainRunnable implements Runnable {
        @Override
        public void run() {
            AdDisplayScheduler.showAdIfDue(getApplicationContext());
            Intent mainIntent = new Intent(SplashActivityNew.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Opens MainActivity directly, without the ad check made in LaunchMainRunnable.
     */
    class OpenMainClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent mainIntent = new Intent(SplashActivityNew.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Network work and parsing run in doInBackground. SDK setup and navigation happen in
     * onPostExecute on the main thread, after the statics have been filled.
     */
    public class ConfigFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                StringBuilder jsonBuilder = new StringBuilder();
                try {
                    // The config address is configEndpoint.key followed by AdConfig.configPath.
                    URL configUrl = new URL(configEndpoint.key + AdConfig.configPath);
                    HttpURLConnection connection = (HttpURLConnection)configUrl.openConnection();
                    BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    try {
                        // Lines are joined without separators. JSON parsing does not depend on
                        // line breaks, so this is harmless.
                        while ((line = reader.readLine()) != null) {
                            jsonBuilder.append(line);
                        }
                    } finally {
                        // The finally block closes the reader and disconnects even if reading
                        // throws partway through.
                        reader.close();
                        connection.disconnect();
                    }

                    if (jsonBuilder.toString() != null) {
                        JSONObject jsonObj = new JSONObject(jsonBuilder.toString());
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                        // Once the liker button is enabled it stays enabled
                        String likerButton = sharedPref.getString("btn_liker", "false");
                        if (likerButton.equals("false")) {
                            sharedPrefEditor.putString("btn_liker", jsonObj.getString("liker"));
                            sharedPrefEditor.commit();
                            // Example: the stored value is "false" and the config says "true", so
                            // "true" is stored. On a later launch the config says "false", but the
                            // stored value is no longer "false", so the else branch keeps "true".
                            likerStatus = jsonObj.getString("liker");
                        } else {
                            sharedPrefEditor.putString("btn_liker", "true");
                            sharedPrefEditor.commit();
                            likerStatus = "true";
                        }
                        // Each getString, getInt or getBoolean throws JSONException when a key is
                        // missing or has the wrong type. That jumps to the catch below: fields
                        // assigned before that point keep their new values, later ones keep their
                        // old values, and the icon download is skipped.
                        AdConfig.appId = jsonObj.getString("admob_app_id");
                        AdConfig.admobBannerUnitId = jsonObj.getString("admob_banner_id");
                        AdConfig.admobInterstitialUnitId = jsonObj.getString("admob_full_id");
                        AdConfig.admobSmallNativeUnitId = jsonObj.getString("admob_smallnative_id");
                        AdConfig.admobBigNativeUnitId = jsonObj.getString("admob_bignative_id");
                        AdConfig.facebookAppId = jsonObj.getString("fb_app_id");
                        AdConfig.facebookBannerId = jsonObj.getString("fb_banner_id");
                        AdConfig.facebookInterstitialId = jsonObj.getString("fb_full_id");
                        AdConfig.facebookNativeId = jsonObj.getString("fb_native_id");
                        // adShowInterval must be an integer in the JSON, and showAds and
                        // alternateEnabled must be booleans, or parsing stops here.
                        AdConfig.adShowInterval = jsonObj.getInt("ads_count");
                        AdConfig.showAds = jsonObj.getBoolean("ads_enable");
                        AdConfig.alternateEnabled = jsonObj.getBoolean("ads_visaversa");
                        appVersion = jsonObj.getString("version");
                        accountName = jsonObj.getString("accname");
                        privacyPolicyUrl = jsonObj.getString("ppurl");
                        proNumber = jsonObj.getString("pronum");
                        oneSignalAppId = jsonObj.getString("osappid");
                        updateUrl = jsonObj.getString("update_app_url");
                        newAppEnabled = jsonObj.getString("newApp");
                        newAppName = jsonObj.getString("newAppname");
                        newAppIconUrl = jsonObj.getString("newAppicon");
                        newAppLink = jsonObj.getString("newApplink");
                        newAppText = jsonObj.getString("newApptext");
                        appUser = jsonObj.getInt("appuser");
                        image1Url = jsonObj.getString("img1");
                        image2Url = jsonObj.getString("img2");
                        image3Url = jsonObj.getString("img3");
                        image4Url = jsonObj.getString("img4");
                        image5Url = jsonObj.getString("img5");
                    } else {
                        Log.e("Update", "Couldn't get any data from the url");
                    }
                    // The icon is fetched only after a full parse. An IOException during the
                    // download loses only the icon, and newAppIcon stays unset.
                    URL newUrl = null;
                    try {
                        newUrl = new URL(newAppIconUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try (InputStream iconStream = newUrl.openConnection().getInputStream()) {
                        newAppIcon = BitmapFactory.decodeStream(iconStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread with whatever values the statics hold, whether fetched or
         * default.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The application id has to be set before sdkInitialize, so the SDK starts with the
            // fetched id.
            FacebookSdk.setApplicationId(AdConfig.facebookAppId);
            FacebookSdk.sdkInitialize(getApplicationContext());
            MobileAds.initialize(getApplicationContext(), AdConfig.appId);
            // A delay of 0 still queues the runnable on the main thread. It runs only after this
            // method returns, so the OneSignal init and tags below happen before MainActivity
            // starts.
            handler.postDelayed(new LaunchMainRunnable(), 0);
            // This takes proNumber and oneSignalAppId from the config, so push setup uses the
            // fetched values.
            OneSignal.init(getApplicationContext(), proNumber, oneSignalAppId);
            JSONObject tags = new JSONObject();
            try {
                // One tag maps the app's display name to its package name. Each put has its own
                // try, so a failure on one does not drop the other.
                tags.put(getResources().getString(R.string.app_name), getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The second tag carries the config path under the key "JSON".
                tags.put("JSON", AdConfig.configPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OneSignal.sendTags(tags);
        }
    }

    /**
     * Once the animation ends, the listener detaches itself and clears the view's animation. The
     * held view is final, so the listener acts only on the view it was built for.
     */
    static class BottomClearAnimationListener implements Animation.AnimationListener {
        final View view;

        BottomClearAnimationListener(View value) {
            this.view = value;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setAnimationListener(null);
            view.clearAnimation();
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This behaves the same as the bottom listener. It is a separate class only so the top view
     * gets its own instance.
     */
    static class TopClearAnimationListener implements Animation.AnimationListener {
        final View view;

        TopClearAnimationListener(View value) {
            this.view = value;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setAnimationListener(null);
            view.clearAnimation();
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
