/*
 * Lists the subcategories of the category named by the CATEGORY extra and opens TagActivity for
 * the one the user taps. The string array named "subcat" plus that name, with spaces turned into
 * underscores, is read in the current locale for display and in four locales for the extras passed
 * on. The action bar takes its title from the extra that matches the saved language and its colour
 * from the POSITION index. restart keeps both of these when the language changes.
 */
package com.garnotia.machineliker.realinsta;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garnotia.machineliker.Ads.AdDisplayScheduler;
import com.garnotia.machineliker.Ads.AdMobHelper;
import com.garnotia.machineliker.Ads.FacebookAdHelper;
import com.garnotia.machineliker.Ads.PromoDialogActivity;
import com.garnotia.machineliker.R;

import java.util.ArrayList;
import java.util.Locale;

public class SubCategoryActivity extends PromoDialogActivity {

    private final ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    private CategoryAdapter adapter;
    private GridView gridView;
    private String language;
    private Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory_real);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        captureRootView();
        AdMobHelper.loadBanner(getApplicationContext(), rootView);
        FacebookAdHelper.loadFacebookBanner(getApplicationContext(), rootView);
        AdDisplayScheduler.showAdIfDue(getApplicationContext());
        gridView = (GridView) findViewById(R.id.gridView);
        // Index of the parent category's cell, defaulting to 3. It colours the action bar and is
        // passed on unchanged to TagActivity.
        final int position = getIntent().getIntExtra("POSITION", 3);
        loadSubcategories();
        adapter = new CategoryAdapter(this, R.layout.category_real, items);
        gridView.setAdapter(adapter);
        // The listener captures the parent's index, so TagActivity gets that index rather than the
        // index of the tapped subcategory.
        gridView.setOnItemClickListener(new PositionClickListener(position));
        language = LocaleUtils.getLanguage(this);
        // Unlike CustomCategoryActivity, any language other than Spanish, Italian or Russian falls
        // back to the English name here.
        if (language.equals(LocaleUtils.spanish)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
        } else if (language.equals(LocaleUtils.italian)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
        } else if (language.equals(LocaleUtils.russian)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
        } else {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
        }
        ColorDrawable colorDrawable = new ColorDrawable(LocaleUtils.cardColors[position]);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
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
                return super.onOptionsItemSelected(item);
        }

        LocaleUtils.setLocale(this, locale);
        LocaleUtils.saveLanguage(this);
        // Saves the new language and relaunches with the same extras; MainActivity detects the
        // change in its own onResume.
        this.restart();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onCreate, so the first resume never restarts; a language chosen on another screen
        // triggers a restart.
        String last_language = language;
        Log.d("IDIOMA", last_language);
        language = LocaleUtils.getLanguage(this);
        if (!last_language.equals(language)) {
            this.restart();
        }

    }


    public void loadSubcategories() {
        // Must be present, because it is built into the resource name and lowercased below.
        final String categorySelected = getIntent().getStringExtra("CATEGORY");
        String resourceName = "subcat" + categorySelected;
        // Example: category "Big Cities" looks up the array "subcatBig_Cities"; MainActivity opens
        // this screen only when that array exists.
        int arrayId = this.getResources().getIdentifier(resourceName.replace(" ", "_"), "array", this.getPackageName());
        String[] subcat_en = LocaleUtils.getStringArrayInLocale(this, arrayId, "en");
        String[] subcat_es = LocaleUtils.getStringArrayInLocale(this, arrayId, "es");
        String[] subcat_it = LocaleUtils.getStringArrayInLocale(this, arrayId, "it");
        String[] subcat_ru = LocaleUtils.getStringArrayInLocale(this, arrayId, "ru");
        // The names in the current locale are the ones shown; each of the four locale arrays needs
        // at least as many entries.
        String[] subcat_names = this.getResources().getStringArray(arrayId);
        int category_icon;
        Drawable icon;
        for (int i = 0; i < subcat_names.length; i++) {
            // The drawable name depends only on the category, so every cell gets the same icon:
            // "Big Cities" gives "subcatbigcities". Cells differ only by tint, chosen by index
            // modulo the tint count.
            resourceName = "subcat" + categorySelected.toLowerCase().replace(" ", "");
            category_icon = this.getResources().getIdentifier(resourceName, "drawable", this.getPackageName());
            // If no drawable has that name, the cells have no icons.
            if (category_icon == 0) {
                icon = null;
            } else {
                icon = this.getResources().getDrawable(category_icon);
                int color_card = i % (LocaleUtils.tintColors.length);
                icon = LocaleUtils.tintDrawable(icon, color_card);
            }
            items.add(new CategoryItem(icon, subcat_names[i], subcat_en[i], subcat_es[i], subcat_it[i], subcat_ru[i]));
        }

    }

    /**
     * Carries the four category extras and POSITION so the new instance builds the same
     * subcategory list in the same colour.
     */
    public void restart() {
        Intent i = new Intent(this, SubCategoryActivity.class);
        i.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
        i.putExtra("CATEGORY_SP", getIntent().getStringExtra("CATEGORY_SP"));
        i.putExtra("CATEGORY_IT", getIntent().getStringExtra("CATEGORY_IT"));
        i.putExtra("CATEGORY_RU", getIntent().getStringExtra("CATEGORY_RU"));
        i.putExtra("POSITION", getIntent().getIntExtra("POSITION", 3));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Click handler that carries the parent category's index into each TagActivity launch.
     */
    class PositionClickListener implements AdapterView.OnItemClickListener {

        final int position;

        PositionClickListener(final int p) {
            this.position = p;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
            Intent intent = new Intent(getApplicationContext(), TagActivity.class);
            // Sends the tapped subcategory's name in all four languages.
            intent.putExtra("SUBCATEGORY", adapter.getItem(pos).getEnglishName());
            intent.putExtra("SUBCATEGORY_SP", adapter.getItem(pos).getSpanishName());
            intent.putExtra("SUBCATEGORY_IT", adapter.getItem(pos).getItalianName());
            intent.putExtra("SUBCATEGORY_RU", adapter.getItem(pos).getRussianName());
            // The parent category's index, not the tapped cell's pos.
            intent.putExtra("POSITION", position);
            startActivity(intent);
        }

    }


}
