/*
 * Shows the user's saved custom tag sets as a grid and opens the editor for one of them.
 * loadTagSets rebuilds the shared items list from the tag database. The adapter built in onCreate
 * wraps that same list, so onResume only reloads it and calls notifyDataSetChanged to show sets
 * added, changed or deleted in CustomTagActivity. Tapping a cell sends that set's database id to
 * the editor, and the menu's add item opens the editor in new mode.
 */
package com.garnotia.machineliker.realinsta;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garnotia.machineliker.Ads.AdDisplayScheduler;
import com.garnotia.machineliker.Ads.AdMobHelper;
import com.garnotia.machineliker.Ads.FacebookAdHelper;
import com.garnotia.machineliker.Ads.PromoDialogActivity;
import com.garnotia.machineliker.R;

import java.util.ArrayList;

public class CustomCategoryActivity extends PromoDialogActivity {

    /**
     * Backing list for the adapter; it is refilled in place, never replaced, so the adapter always
     * sees the current contents.
     */
    private final ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    private CategoryAdapter adapter;
    private GridView gridView;
    private TextView emptyView;
    private CustomTagDatabase tagStore;

    /**
     * Clears and refills items with one entry per stored tag set, so the call in onCreate followed
     * by the one in onResume yields no duplicates. Every cell uses the same drawable, tinted by
     * its index modulo the tint palette size: with four tints, the fifth set reuses tint 0. The
     * set's id goes into the item's position slot because the click handler reads it back from
     * there. emptyView must already be assigned.
     */
    private void loadTagSets() {
        tagStore = new CustomTagDatabase(this);
        ArrayList<CustomTag> customTags = tagStore.getAll();
        int category_icon;
        items.clear();

        Drawable customIcon;
        for (int i = 0; i < customTags.size(); i++) {
            category_icon = this.getResources().getIdentifier("subcatpopulars", "drawable", this.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and the cell then has no
            // icon.
            if (category_icon == 0) {
                customIcon = null;
            } else {
                customIcon = this.getResources().getDrawable(category_icon);
                int color_card = i % (LocaleUtils.tintColors.length);
                customIcon = LocaleUtils.tintDrawable(customIcon, color_card);
            }
            CategoryItem item = new CategoryItem(customIcon, customTags.get(i).getName(), null, null, null, null);
            item.setPosition(customTags.get(i).getId());
            items.add(item);
        }
        // The hint view is shown only when the store holds no sets.
        if (customTags.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_category_real);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        captureRootView();
        AdMobHelper.loadBanner(getApplicationContext(), rootView);
        FacebookAdHelper.loadFacebookBanner(getApplicationContext(), rootView);
        AdDisplayScheduler.showAdIfDue(getApplicationContext());
        // Picks the title extra that matches the saved language; any language other than Spanish,
        // English or Russian falls back to the Italian name.
        if (LocaleUtils.getLanguage(this).equals(LocaleUtils.spanish)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
        } else if (LocaleUtils.getLanguage(this).equals(LocaleUtils.english)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
        } else if (LocaleUtils.getLanguage(this).equals(LocaleUtils.russian)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
        } else {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
        }
        // Grid index of the cell the caller tapped, defaulting to 3; below, it selects the action
        // bar colour from cardColors.
        final int position = getIntent().getIntExtra("POSITION", 3);
        gridView = (GridView) findViewById(R.id.gridView);
        // Must be looked up before loadTagSets, which toggles its visibility.
        emptyView = (TextView) findViewById(R.id.txAdd);
        loadTagSets();
        adapter = new CategoryAdapter(this, R.layout.category_real, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
                CategoryItem item = adapter.getItem(pos);
                Intent intent = new Intent(getApplicationContext(), CustomTagActivity.class);
                // Edit mode: the editor loads the name and tags for this id and saves with an
                // update.
                intent.putExtra("NEW", false);
                intent.putExtra("ID", item.getPosition());
                startActivity(intent);
            }
        });
        ColorDrawable colorDrawable = new ColorDrawable(LocaleUtils.cardColors[position]);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_category_real, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_add:
                Intent intent = new Intent(this, CustomTagActivity.class);
                // New mode: the editor starts with default tags and saves with an insert, so no id
                // is passed.
                intent.putExtra("NEW", true);
                startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on return from the editor, reloading the list so edits and
        // deletions appear.
        super.onResume();
        loadTagSets();
        adapter.notifyDataSetChanged();
    }
}
