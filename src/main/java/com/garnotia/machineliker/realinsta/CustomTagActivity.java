/*
 * Edits one custom tag set, either a new one or an existing one chosen by the ID extra, and lets
 * the user copy its tags or copy them and then launch another app. The NEW boolean extra decides
 * every mode-dependent step: the initial content, whether save inserts or updates, and whether
 * delete touches the store. On save, the text is normalised so every word starts with '#', and it
 * is rejected if it holds more than maxTags hashtags. A text watcher keeps a live "Tags: n / 30"
 * counter and inserts '#' after each newly typed space.
 */
package com.garnotia.machineliker.realinsta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotia.machineliker.Ads.AdDisplayScheduler;
import com.garnotia.machineliker.Ads.AdMobHelper;
import com.garnotia.machineliker.Ads.FacebookAdHelper;
import com.garnotia.machineliker.Ads.PromoDialogActivity;
import com.garnotia.machineliker.R;

@SuppressWarnings("deprecation")
public class CustomTagActivity extends PromoDialogActivity implements View.OnClickListener {
    
    private Button saveButton;
    private EditText tagsInput;
    private EditText nameInput;
    private Button deleteButton;
    private Button copyButton;
    private Button copyGoButton;
    private CustomTagDatabase tagStore;
    private TextView tagsCountView;
    /**
     * Upper limit on '#' characters, shared by the save check and the on-screen counter.
     */
    private final int maxTags = 30;
    /**
     * Text length seen by the previous onTextChanged call; comparing against it tells typing apart
     * from deleting.
     */
    private int previousLength = 0;

    /**
     * Splits on single spaces and prefixes '#' to every part that lacks it. Empty parts are
     * dropped.
     */
    private String normalizeTags(String tags) {
        // Example: "love #art  sun" splits into "love", "#art", "" and "sun", and comes back as
        // "#love #art #sun". Each kept tag gets a leading space, and the final trim removes the
        // one before the first tag. Empty input returns "".
        String[] parts = tags.split(" ");
        String result = "";
        for (String part : parts) {
            String tag = part.trim();
            if (tag.equals("")) continue;
            if (tag.charAt(0) != '#') {
                tag = "#" + tag;
            }
            result = result + " " + tag;
        }
        return result.trim();
    }

    /**
     * Counts the '#'s: how much shorter the text gets when every '#' is removed.
     */
    private int countTags(String str) {
        // Example: "#a #b c" has 7 characters and 5 without '#', so it counts 2. "##x" also counts
        // 2, because characters are counted, not words.
        return str.length() - str.replace("#", "").length();
    }

    @SuppressLint("NewApi")
    public void copyToClipboard(final String txt) {
        // Before API 11 only the old text-only clipboard exists; later versions take a ClipData
        // labelled "Tags".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(txt);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Tags", txt);
            clipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before any check, so input made only of spaces counts as empty.
        final String tags = tagsInput.getText().toString().trim();
        final String name = nameInput.getText().toString().trim();
        // -1 when no ID extra was sent, as in new mode.
        final int id = getIntent().getIntExtra("ID", -1);
        if (v.getId() == R.id.buttonCopy) {
            // Empty tags copy nothing and show no toast.
            if (tags.length() == 0) return;
            copyToClipboard(tags);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.buttonCopyGo) {
            if (tags.length() == 0) return;
            // Null when that package is not installed or has no launcher entry; then only a
            // warning is shown and nothing is copied.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (launchIntent == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning_instagram), Toast.LENGTH_LONG).show();
            } else {
                copyToClipboard(tags);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
                startActivity(launchIntent);
            }
        } else if (v.getId() == R.id.buttonDelete) {
            // In new mode nothing has been stored yet, so delete only closes the screen.
            if (getIntent().getBooleanExtra("NEW", false)) {
                finish();
            } else {
                tagStore.deleteById(id);
                finish();
            }
        } else if (v.getId() == R.id.buttonSave) {

            // Both a name and tags are required before saving.
            if (tags.length() == 0 || name.length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning), Toast.LENGTH_LONG).show();
            } else {
                final String adaptedTags = normalizeTags(tags);
                // Counted after normalising, so the limit applies to the stored form. The counter
                // shows the same maxTags.
                int num_custom_tags = countTags(adaptedTags);
                // Example: 31 hashtags after normalising show the limit toast and keep the screen
                // open, while 30 are saved.
                if (num_custom_tags > maxTags) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.num_max_tags), Toast.LENGTH_LONG).show();
                } else if (getIntent().getBooleanExtra("NEW", false)) {
                    // The store receives the normalised string, not the raw input.
                    tagStore.insert(new CustomTag(name, adaptedTags));
                    finish();
                } else {
                    tagStore.update(new CustomTag(id, name, adaptedTags));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tag_real);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        captureRootView();
        AdMobHelper.loadBanner(getApplicationContext(), rootView);
        FacebookAdHelper.loadFacebookBanner(getApplicationContext(), rootView);
        AdDisplayScheduler.showAdIfDue(getApplicationContext());
        copyButton = (Button) findViewById(R.id.buttonCopy);
        copyGoButton = (Button) findViewById(R.id.buttonCopyGo);
        saveButton = (Button) findViewById(R.id.buttonSave);
        deleteButton = (Button) findViewById(R.id.buttonDelete);
        tagsInput = (EditText) findViewById(R.id.edTags);
        nameInput = (EditText) findViewById(R.id.edName);
        tagsCountView = (TextView) findViewById(R.id.tagsCount);
        tagStore = new CustomTagDatabase(this);
        copyButton.setOnClickListener(this);
        copyGoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // New mode pre-fills only the tags field. Edit mode loads the name and tags by id and sets
        // the counter itself, because the watcher is attached only after this text is set and so
        // does not fire for it.
        if (getIntent().getBooleanExtra("NEW", false)) {
            getSupportActionBar().setTitle(getResources().getString(R.string.new_custom));
            tagsInput.setText(getResources().getString(R.string.tag_app));
        } else {
            final int id = getIntent().getIntExtra("ID", -1);
            nameInput.setText(tagStore.getNameById(id));
            tagsInput.setText(tagStore.getTagsById(id));
            getSupportActionBar().setTitle(tagStore.getNameById(id));
            int num_custom_tags = countTags(tagStore.getTagsById(id));
            tagsCountView.setText("Tags: " + num_custom_tags + " / " + maxTags);
        }

        tagsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A newly typed trailing space starts the next hashtag
                if (s.length() > 0 && s.charAt(s.length() - 1) == ' ' && s.length() > previousLength) {
                    // setText calls this listener again, but in that nested call the text ends in
                    // '#', so it adds nothing and does not recurse further.
                    tagsInput.setText(s + "#");
                    tagsInput.setSelection(s.length() + 1);
                }
                int num_custom_tags = countTags(s.toString());
                tagsCountView.setText("Tags: " + num_custom_tags + " / " + maxTags);
                // Read from the field rather than from s, so it includes any '#' just appended.
                previousLength = tagsInput.length();
            }
        });
        // The editor always uses the first card colour, whichever category opened it.
        ColorDrawable colorDrawable = new ColorDrawable(LocaleUtils.cardColors[0]);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }
}
