/*
 * Opens the home, subcategory and tag screens through Robolectric, clicks their grids and menus,
 * and checks the intents they start, their titles, the grid names in each language, the rating
 * prompt on Back and the tag screen's copy and app buttons. Helpers build the screens and the
 * four-language category intents and join grid names into one string, so each test asserts on that
 * string and on the next started intent. setUp resets the static ad counter because Back on the
 * tag screen raises it. Preferences written by the screens, such as the language and the vote
 * flag, are read back through the application context.
 */
package com.garnotia.machineliker.realinsta;

import static com.garnotia.machineliker.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.garnotia.machineliker.Ads.AdConfig;
import com.garnotia.machineliker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 to J10: the home grid, the language, leaving home, subcategories and tags. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() {
        AdConfig.adCounter = 1;
        AdConfig.adShowInterval = 5;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds an intent for a screen carrying one name in four languages: extra holds the English
     * one and extra plus "_SP", "_IT" and "_RU" hold the others. For example, extra "CATEGORY"
     * gives CATEGORY, CATEGORY_SP, CATEGORY_IT and CATEGORY_RU, plus the POSITION int; the
     * subcategory test expects position 2 to give cardColors[2] as the toolbar colour.
     */
    private static Intent category(String english, String spanish, String italian, String russian, int position,
                                   Class<?> screen, String extra) {
        return new Intent(app(), screen).putExtra(extra, english).putExtra(extra + "_SP", spanish)
                .putExtra(extra + "_IT", italian).putExtra(extra + "_RU", russian).putExtra("POSITION", position);
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Joins the name of every adapter item with ", " and puts no separator before the first; four
     * home items give "Custom, Popular, Nature, Food Drink". Each item is cast to CategoryItem, so
     * a grid holding another item type fails here.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((CategoryItem) grid.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    /**
     * Clicks with the position also used as the item id and a null view, then returns the
     * activity's next started intent; reading it takes it off the shadow's queue, so each click's
     * intent is read once.
     */
    private static Intent click(AppCompatActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        return started(activity);
    }

    @Test
    public void homeGridListsTheCategoriesWithIconsAndRoutesEachOne() {
        MainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        assertEquals("Custom, Popular, Nature, Food Drink", names(grid));
        assertNotNull(((CategoryItem) grid.getAdapter().getItem(3)).getIcon());
        assertEquals("Machine Liker", title(home));

        // Positions route to three screens: 0 to the custom sets, 1 and 3 to tags, 2 to
        // subcategories. Only position 2 is checked for every language extra and POSITION, and
        // position 3 only for its English category.
        assertEquals(CustomCategoryActivity.class.getName(), click(home, 0).getComponent().getClassName());
        assertEquals(TagActivity.class.getName(), click(home, 1).getComponent().getClassName());
        Intent nature = click(home, 2);
        assertEquals(SubCategoryActivity.class.getName(), nature.getComponent().getClassName());
        assertEquals("Nature", nature.getStringExtra("CATEGORY"));
        assertEquals("Naturaleza", nature.getStringExtra("CATEGORY_SP"));
        assertEquals("Natura", nature.getStringExtra("CATEGORY_IT"));
        assertEquals("Природа", nature.getStringExtra("CATEGORY_RU"));
        assertEquals(2, nature.getIntExtra("POSITION", -1));
        Intent food = click(home, 3);
        assertEquals(TagActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("Food Drink", food.getStringExtra("CATEGORY"));
    }

    @Test
    public void languageMenuSavesTheLanguageAndRebuildsTheHomeGridInIt() throws Exception {
        MainActivity home = home();
        // The menu handler is called directly rather than through an inflated menu. It stores
        // "Russian" under "languageToLoad" in the "language" preferences and restarts home with
        // CLEAR_TOP, and opening that intent must show the Russian names.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_russian));
        assertEquals("Russian", app().getSharedPreferences("language", 0).getString("languageToLoad", null));
        Intent again = started(home);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity rebuilt = open(again);
        assertEquals("Свои, Популярные, Природа, Еда Напитки", names((GridView) rebuilt.findViewById(R.id.gridView)));

        // The same home instance is reused; its second restart intent can be read because the
        // first was already taken off the queue by started.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_italian));
        assertEquals("Personalizzati, Popolari, Natura, Cibo Bevande",
                names((GridView) ((MainActivity) open(started(home))).findViewById(R.id.gridView)));
    }

    @Test
    public void homeNoticesOnResumeALanguageChangedElsewhere() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing first and checking that nothing was started makes sure the later intent comes
        // from resume: setting Spanish while paused and then resuming must make home start itself
        // again.
        controller.pause();
        assertNull(started(controller.get()));
        LocaleUtils.setLocale(controller.get(), new java.util.Locale("es"));
        controller.resume();
        assertEquals(MainActivity.class.getName(), started(controller.get()).getComponent().getClassName());
    }

    /** Presses Back on new home screens until the rating prompt comes; each other press closes. */
    private static AlertDialog backPrompt() {
        // Up to 100 tries, because the prompt does not come on every Back press; each try uses a
        // new home screen, and a press without the prompt must finish it. The isShowing check
        // matters because getLatestAlertDialog can still return a dialog that an earlier press
        // dismissed.
        for (int i = 0; i < 100; i++) {
            MainActivity home = home();
            home.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) return dialog;
            assertTrue("without the prompt Back closes", home.isFinishing());
        }
        throw new AssertionError("the rating prompt never came");
    }

    /**
     * The vote flag lives in the "preferencias" file under "vote", and reads as false while unset.
     */
    private static boolean voted() {
        return app().getSharedPreferences("preferencias", Context.MODE_PRIVATE).getBoolean("vote", false);
    }

    @Test
    public void backAsksForARatingUntilVoted() {
        AlertDialog prompt = backPrompt();
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse("later leaves vote unset", voted());

        // With checkActivities on, an intent that nothing resolves fails to start, so the positive
        // button shows the toast and leaves vote false. Turning it off again lets the next
        // positive press start the market intent and set vote.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(backPrompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("No store app is installed", ShadowToast.getTextOfLatestToast());
        assertFalse(voted());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        press(backPrompt(), DialogInterface.BUTTON_POSITIVE);
        // Read from the application's queue, since backPrompt does not return the home screen that
        // showed the dialog.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.garnotia.machineliker", store.getDataString());
        assertTrue(voted());
        // Ten new screens in a row must all close on Back. Before the vote, a press either closed
        // or prompted, so ten closes in a row show that the prompt no longer comes.
        for (int i = 0; i < 10; i++) {
            MainActivity home = home();
            home.onBackPressed();
            assertTrue("once voted Back just closes", home.isFinishing());
        }
    }

    @Test
    public void noOnBackPromptSetsVoteAndCloses() {
        // The negative button also sets vote, so after it Back no longer asks.
        press(backPrompt(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(voted());
    }

    @Test
    public void subcategoryGridShowsTintedIconsTitleAndColourAndOpensTags() {
        // Position 2 is passed so the toolbar colour can be checked against cardColors[2].
        SubCategoryActivity nature = Robolectric.buildActivity(SubCategoryActivity.class,
                category("Nature", "Naturaleza", "Natura", "Природа", 2, SubCategoryActivity.class, "CATEGORY")).setup().get();
        GridView grid = (GridView) nature.findViewById(R.id.gridView);
        assertEquals("Flowers, Sunset", names(grid));
        // A colour filter on the icon is how the grid tints it.
        assertNotNull(((CategoryItem) grid.getAdapter().getItem(1)).getIcon().getColorFilter());
        assertEquals("Nature", title(nature));
        assertEquals(LocaleUtils.cardColors[2],
                ((ColorDrawable) nature.findViewById(R.id.tool_bar).getBackground()).getColor());

        Intent flowers = click(nature, 0);
        assertEquals(TagActivity.class.getName(), flowers.getComponent().getClassName());
        assertEquals("Flowers", flowers.getStringExtra("SUBCATEGORY"));
        assertEquals("Flores", flowers.getStringExtra("SUBCATEGORY_SP"));
        assertEquals("Fiori", flowers.getStringExtra("SUBCATEGORY_IT"));
        assertEquals("Цветы", flowers.getStringExtra("SUBCATEGORY_RU"));
        assertEquals(2, flowers.getIntExtra("POSITION", -1));

        // Spanish on the subcategory screen restarts it with an intent that still carries the
        // category extras and position. The rebuilt screen therefore shows the Spanish title and
        // names and keeps cardColors[2].
        nature.onOptionsItemSelected(new RoboMenuItem(R.id.menu_spanish));
        SubCategoryActivity spanish = Robolectric.buildActivity(SubCategoryActivity.class, started(nature)).setup().get();
        assertEquals("Naturaleza", title(spanish));
        assertEquals("Flores, Atardecer", names((GridView) spanish.findViewById(R.id.gridView)));
        assertEquals("the colour goes along", LocaleUtils.cardColors[2],
                ((ColorDrawable) spanish.findViewById(R.id.tool_bar).getBackground()).getColor());
    }

    @Test
    public void titlesFollowTheLanguage() {
        // Each row holds a resource qualifier, the expected tag title and the expected subcategory
        // title. setQualifiers changes the locale before each build, and the title must come from
        // the extra for that language.
        String[][] cases = {{"en", "Sunset", "Nature"}, {"es", "Atardecer", "Naturaleza"},
                {"it", "Tramonto", "Natura"}, {"ru", "Закат", "Природа"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            TagActivity tags = Robolectric.buildActivity(TagActivity.class,
                    category("Sunset", "Atardecer", "Tramonto", "Закат", 2, TagActivity.class, "SUBCATEGORY")).setup().get();
            assertEquals(c[1], title(tags));
            SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class,
                    category("Nature", "Naturaleza", "Natura", "Природа", 2, SubCategoryActivity.class, "CATEGORY")).setup().get();
            assertEquals(c[2], title(sub));
        }
    }

    @Test
    public void tagScreenShowsTheTagsCopiesThemAndOpensTheSocialApps() {
        TagActivity tags = Robolectric.buildActivity(TagActivity.class,
                category("Food Drink", "Comida Bebida", "Cibo Bevande", "Еда Напитки", 3, TagActivity.class, "CATEGORY")).setup().get();
        // The shown tags must equal this string resource, so the test reads the resource rather
        // than repeating its text.
        String text = app().getString(R.string.Food_Drink);
        assertEquals(text, ((TextView) tags.findViewById(R.id.txViewTags)).getText().toString());
        assertEquals("Food Drink", title(tags));

        tags.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Tags copied to the clipboard", ShadowToast.getTextOfLatestToast());

        // Parallel arrays: button i opens package i. Each button is pressed twice. Before install
        // it shows the toast and starts nothing; after install it starts an intent in that
        // package.
        int[] buttons = {R.id.buttonCopyGoInstagram, R.id.buttonCopyGoTwitter, R.id.buttonCopyGoFacebook};
        String[] packages = {"com.instagram.android", "com.twitter.android", "com.facebook.katana"};
        for (int i = 0; i < 3; i++) {
            tags.findViewById(buttons[i]).performClick();
            assertEquals("That app is not installed", ShadowToast.getTextOfLatestToast());
            assertNull(started(tags));
            install(packages[i]);
            tags.findViewById(buttons[i]).performClick();
            assertEquals(packages[i], started(tags).getComponent().getPackageName());
        }

        int counted = AdConfig.adCounter;
        tags.onBackPressed();
        assertEquals("Back counts an ad event", counted + 1, AdConfig.adCounter);
    }

    /**
     * Registers a ResolveInfo for the MAIN and LAUNCHER intent limited to the package, so the
     * package manager can resolve a launch intent for it. The activity name is packageName plus
     * ".Main", e.g. "com.instagram.android.Main".
     */
    private static void install(String packageName) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }
}
