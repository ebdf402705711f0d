/*
 * Shows the tag text for one category or subcategory and lets the user copy it, or copy it and
 * open another app. onCreate picks the title from intent extras by the current language. It also
 * turns the English category name into a string resource name by replacing spaces with
 * underscores, and shows that resource's text. The menu switches among four languages by setting
 * the locale, saving it and relaunching through restart, which carries the same extras over.
 * Creation also loads banner ads, asks the ad scheduler to show an ad if one is due, and advances
 * the application's ad counter.
 */
package com.garnotia.machineliker.realinsta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotia.machineliker.Ads.AdDisplayScheduler;
import com.garnotia.machineliker.Ads.AdMobHelper;
import com.garnotia.machineliker.Ads.FacebookAdHelper;
import com.garnotia.machineliker.Ads.MyApp;
import com.garnotia.machineliker.Ads.PromoDialogActivity;
import com.garnotia.machineliker.R;

import java.util.Locale;

public class TagActivity extends PromoDialogActivity implements View.OnClickListener {


    private Button btnCopy;
    private Button btnInstagram;
    private Button btnTwitter;
    private Button btnFacebook;
    private TextView tagsView;
    private String tagsText;
    private String categoryKey;
    /**
     * Null until the end of onCreate; onBackPressed checks it before asking for an ad.
     */
    MyApp app = null;

    @SuppressLint("NewApi")
	public void copyToClipboard(String text) {
	        // Below Honeycomb only the older text ClipboardManager exists. Newer systems take a
	        // ClipData labelled "Tags".
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Tags", text);
                clipboard.setPrimaryClip(clip);
            }
	    }

    @Override
    public void onBackPressed() {
        // Both branches complete the back press. Only once onCreate has set app does it also ask
        // the scheduler to show an ad if one is due.
        if(app ==null) super.onBackPressed();
        else{
            super.onBackPressed();
            AdDisplayScheduler.showAdIfDue(getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Every button copies the tag text first, so the clipboard is filled even when the target
        // app is missing.
        copyToClipboard(tagsView.getText().toString());
        Intent intent = null;
            // Copy confirms at once. Each other button asks the package manager for a launch
            // intent for its app's package, which is null when that app is not installed.
            if(v.getId()==R.id.buttonCopy)
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
            else if(v.getId() ==R.id.buttonCopyGoInstagram)
                intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            else if(v.getId() == R.id.buttonCopyGoTwitter)
                intent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
            else if(v.getId() == R.id.buttonCopyGoFacebook)
                intent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        // For the launch buttons, a null intent shows the warning_instagram string, the same one
        // for all three, and nothing starts. Otherwise the confirmation shows and the app opens.
        if(v.getId() != R.id.buttonCopy) {
            if (intent == null)
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning_instagram), Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_real);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
        captureRootView();
        AdMobHelper.loadBanner(getApplicationContext(), rootView);
        FacebookAdHelper.loadFacebookBanner(getApplicationContext(), rootView);
        AdDisplayScheduler.showAdIfDue(getApplicationContext());

        btnCopy = (Button) findViewById(R.id.buttonCopy);
        btnInstagram = (Button) findViewById(R.id.buttonCopyGoInstagram);
        btnTwitter = (Button) findViewById(R.id.buttonCopyGoTwitter);
        btnFacebook = (Button) findViewById(R.id.buttonCopyGoFacebook);
        tagsView = (TextView) findViewById(R.id.txViewTags);

        btnCopy.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);

        // A SUBCATEGORY extra takes precedence over CATEGORY. restart makes the same test, so a
        // relaunch takes the same branch.
        if(getIntent().getStringExtra("SUBCATEGORY") != null){
            // Spanish, English and Russian each pick their own extra. Any other language, Italian
            // included, uses the _IT extra.
            if(LocaleUtils.getLanguage(this).equals(LocaleUtils.spanish))
                getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_SP"));
            else if(LocaleUtils.getLanguage(this).equals(LocaleUtils.english))
                getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY"));
            else if(LocaleUtils.getLanguage(this).equals(LocaleUtils.russian))
                getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_RU"));
            else
                getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_IT"));
            // The key always comes from the English extra, so the resource name is the same
            // whatever the title language; only the string's text follows the locale.
            categoryKey = getIntent().getStringExtra("SUBCATEGORY");
        }
        else {
            if(LocaleUtils.getLanguage(this).equals(LocaleUtils.spanish))
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
            else if(LocaleUtils.getLanguage(this).equals(LocaleUtils.english))
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
            else if(LocaleUtils.getLanguage(this).equals(LocaleUtils.russian))
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
            else
                getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
            categoryKey = getIntent().getStringExtra("CATEGORY");
        }

        // Resource names cannot hold spaces. For example, "Night Life" becomes "Night_Life" and is
        // looked up as a string of that name.
        categoryKey = categoryKey.replace(" ", "_");
        Log.w("CAT", categoryKey);
        // getIdentifier returns 0 when no string has that name. In that case tagsView keeps its
        // layout text and tagsText stays null.
        int resId = getResources().getIdentifier(categoryKey, "string", getPackageName());
        if (resId != 0) {
            tagsText = getResources().getString(resId);
            tagsView.setText(tagsText);
        }
        // POSITION indexes cardColors, so it must be 0 to 18. It defaults to 3; relaunches from
        // restart carry it on.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(LocaleUtils.cardColors[getIntent().getIntExtra("POSITION", 3)]));
        // The cast requires the application class to be MyApp.
        app = (MyApp) getApplication();
        app.advanceAdCounter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_real, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Locale locale = null;
        // Only the four language items change the locale; any other item goes straight to the
        // superclass.
        switch (item.getItemId()){
            case R.id.menu_english:
                locale = new Locale("en");
                break;
            case R.id.menu_spanish:
                locale = new Locale("es");
                break;
            case R.id.menu_italian:
                locale = new Locale("it");
                break;
            case R.id.menu_russian:
                locale = new Locale("ru");
                break;
            default:
                return super.onOptionsItemSelected(item);
		}
        // saveLanguage reads the locale back from the resources, so it must run after setLocale to
        // store the new language.
        LocaleUtils.setLocale(this, locale);
        LocaleUtils.saveLanguage(this);
		// Relaunching rebuilds the layout and title with the new locale.
		restart();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an intent to this activity that carries the current category or subcategory extras in
     * all four language variants, so any language can set the title after switching.
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing TagActivity in the task.
     */
    public void restart(){
        Intent intent = new Intent(this, TagActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(getIntent().getStringExtra("SUBCATEGORY") != null){
            intent.putExtra("SUBCATEGORY", getIntent().getStringExtra("SUBCATEGORY"));
            intent.putExtra("SUBCATEGORY_SP", getIntent().getStringExtra("SUBCATEGORY_SP"));
            intent.putExtra("SUBCATEGORY_IT", getIntent().getStringExtra("SUBCATEGORY_IT"));
            intent.putExtra("SUBCATEGORY_RU", getIntent().getStringExtra("SUBCATEGORY_RU"));
        }
        else{
            intent.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
            intent.putExtra("CATEGORY_SP", getIntent().getStringExtra("CATEGORY_SP"));
            intent.putExtra("CATEGORY_IT", getIntent().getStringExtra("CATEGORY_IT"));
            intent.putExtra("CATEGORY_RU", getIntent().getStringExtra("CATEGORY_RU"));
        }
        // The default of 3 matches onCreate's default, so a missing POSITION still gives the same
        // toolbar color after the relaunch.
        intent.putExtra("POSITION", getIntent().getIntExtra("POSITION", 3));

        startActivity(intent);
    }
}
