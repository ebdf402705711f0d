/*
 * Entry screen: a grid of top-level categories whose names are read in four locales, plus a menu
 * that switches the app language. A tap is routed by which resources exist. Cell 0 opens the
 * custom tag sets. A category with a matching "subcat" string array opens SubCategoryActivity, and
 * any other category opens TagActivity. Every route receives the category name in all four
 * languages and the cell index. The language read in onCreate is checked again in onResume, so a
 * language saved on another screen restarts this one. Pressing back may first show a rating
 * prompt, one time in three, until the user has rated or declined.
 */
package com.garnotia.machineliker.realinsta;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.garnotia.machineliker.Ads.AdDisplayScheduler;
import com.garnotia.machineliker.Ads.AdMobHelper;
import com.garnotia.machineliker.Ads.FacebookAdHelper;
import com.garnotia.machineliker.Ads.PromoDialogActivity;
import com.garnotia.machineliker.R;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends PromoDialogActivity {

    private final ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
    private final int defaultPosition = 3;
    private SharedPreferences preferences = null;
    private final int initialPosition = 0;
    private CategoryAdapter adapter;
    private GridView gridView;
    private String language;
    private Toolbar toolbar;

    /**
     * Builds one item per entry of the categories array in the current locale and pairs it with
     * the same index in the English, Spanish, Italian and Russian arrays, so each of those needs
     * at least as many entries. The icon name comes from the English name: "Big Cities" gives
     * "catbigcities", and if no such drawable exists the icon is null.
     */
    private void loadCategories() {
        String[] categories_en = LocaleUtils.getStringArrayInLocale(this, R.array.categories, "en");
        String[] categories_es = LocaleUtils.getStringArrayInLocale(this, R.array.categories, "es");
        String[] categories_it = LocaleUtils.getStringArrayInLocale(this, R.array.categories, "it");
        String[] categories_ru = LocaleUtils.getStringArrayInLocale(this, R.array.categories, "ru");
        String[] categories_names = this.getResources().getStringArray(R.array.categories);
        int category_icon;
        Drawable icon;
        for (int i = 0; i < categories_names.length; i++) {
            String iconName = "cat" + categories_en[i].toLowerCase();
            iconName = iconName.replace(" ", "");
            category_icon = this.getResources().getIdentifier(iconName, "drawable", this.getPackageName());
            Log.w("Categoria", categories_en[i]);
            if (category_icon == 0) icon = null;
            else {
                icon = this.getResources().getDrawable(category_icon);
            }
            // The click handler sends these names as the English, Spanish, Italian and Russian
            // extras.
            categories.add(new CategoryItem(icon, categories_names[i], categories_en[i], categories_es[i],
                    categories_it[i], categories_ru[i]));
        }
    }

    @Override
    public void onBackPressed() {
        // The "vote" flag in the "preferencias" file records that the user rated or declined; once
        // it is set, back only finishes the screen.
        SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        boolean isVote = prefs.getBoolean("vote", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Math.random() is in [0, 1), so x is 0, 1 or 2, and the prompt appears on about one back
        // press in three.
        int x = (int) (Math.random() * 3);
        if (!isVote && x == 1) {
            // The dialog cannot be cancelled, so the user must pick one of its three buttons.
            builder.setMessage(getResources().getString(R.string.opinion))
                    .setTitle(getResources().getString(R.string.calificaApp))
                    .setCancelable(false).setPositiveButton(getResources().getString(R.string.puntuarApp), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
                            SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
                            try {
                                startActivity(intent);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("vote", true);
                                editor.commit();
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.errGooglePlay), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).setNeutralButton(getResources().getString(R.string.puntuarEnOtroMomento), new DialogInterface.OnClickListener() {
                // "Later" closes this screen without setting the flag.
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    MainActivity.this.finish();
                    return;
                }
            }).setNegativeButton(getResources().getString(R.string.PuntuarNo), new DialogInterface.OnClickListener() {
                // Looked up when the listener is created, while the dialog is still being built.
                SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Declining sets the flag so the prompt never returns, then finishes.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("vote", true);
                    editor.commit();
                    dialog.cancel();
                    MainActivity.this.finish();
                    return;
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            MainActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_real);
        captureRootView();
        AdMobHelper.loadBanner(getApplicationContext(), rootView);
        FacebookAdHelper.loadFacebookBanner(getApplicationContext(), rootView);
        AdDisplayScheduler.showAdIfDue(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        LocaleUtils.loadLanguage(this);
        gridView = (GridView) findViewById(R.id.gridView);
        loadCategories();
        adapter = new CategoryAdapter(this, R.layout.category_real, categories);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
                CategoryItem item = adapter.getItem(pos);
                Toast.makeText(getApplicationContext(), item.getName(), Toast.LENGTH_LONG).show();
                // Resource names cannot hold spaces, so they become underscores: "Big Cities"
                // looks for the array "subcatBig_Cities". Whether that array exists decides the
                // route below.
                String arrayName = "subcat" + item.getEnglishName();

                Intent intent;
                // Cell 0 always opens the custom tag sets, whatever its name.
                if (pos == 0) {
                    intent = new Intent(getApplicationContext(), CustomCategoryActivity.class);
                } else if (getResources().getIdentifier(arrayName.replace(" ", "_"), "array", getApplication().getPackageName()) != 0) {
                    intent = new Intent(getApplicationContext(), SubCategoryActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), TagActivity.class);
                }

                intent.putExtra("CATEGORY", item.getEnglishName());
                intent.putExtra("CATEGORY_SP", item.getSpanishName());
                intent.putExtra("CATEGORY_IT", item.getItalianName());
                intent.putExtra("CATEGORY_RU", item.getRussianName());
                // SubCategoryActivity and CustomCategoryActivity use this index to pick the action
                // bar colour.
                intent.putExtra("POSITION", pos);
                startActivity(intent);
            }
        });
        // Stored so that onResume can detect a language change made on another screen.
        language = LocaleUtils.getLanguage(this);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        showStartupDialogs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_real, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Locale locale = null;

        switch (item.getItemId()) {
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
                // Any other item goes to the superclass; only the four language items restart the
                // screen.
                return super.onOptionsItemSelected(item);
        }

        // Sets and saves the chosen locale, then relaunches this screen so its strings load again.
        LocaleUtils.setLocale(this, locale);
        LocaleUtils.saveLanguage(this);
        restart();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this equals the value just read in onCreate, so no restart happens.
        String last_language = language;
        Log.d("IDIOMA", last_language);
        language = LocaleUtils.getLanguage(this);
        if (!last_language.equals(language)) {
            restart();
        }

    }

    public void restart() {
        // CLEAR_TOP removes the activities above a MainActivity already in the task, so a language
        // switch from a deeper screen returns here.
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
