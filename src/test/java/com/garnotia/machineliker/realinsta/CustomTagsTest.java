/*
 * Tests the custom tag-set grid and its editor against a CustomTagDatabase on the application
 * context: the grid reloads from the database on resume, and the editor saves, updates, deletes
 * and validates sets. Helpers build editor intents with a NEW flag and, for an existing set, the
 * row ID, and saved() reads all rows again after each action. Each test begins with no saved rows,
 * as its first count assertions require.
 */
package com.garnotia.machineliker.realinsta;

import static com.garnotia.machineliker.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garnotia.machineliker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J11 and J12: the user's own tag sets and their editor. */
@RunWith(RobolectricTestRunner.class)
public class CustomTagsTest {

    private static CustomTagActivity editor(Intent intent) {
        return Robolectric.buildActivity(CustomTagActivity.class, intent).setup().get();
    }

    /**
     * NEW true and no ID open an empty editor for a set not yet stored.
     */
    private static Intent newSet() {
        return new Intent(app(), CustomTagActivity.class).putExtra("NEW", true);
    }

    /**
     * NEW false with the row id opens that stored set for editing.
     */
    private static Intent existingSet(int id) {
        return new Intent(app(), CustomTagActivity.class).putExtra("NEW", false).putExtra("ID", id);
    }

    private static void type(CustomTagActivity editor, String name, String tags) {
        ((EditText) editor.findViewById(R.id.edName)).setText(name);
        ((EditText) editor.findViewById(R.id.edTags)).setText(tags);
    }

    /**
     * A new database object per call, so each read sees what the activity has written by then.
     */
    private static ArrayList<CustomTag> saved() {
        return new CustomTagDatabase(app()).getAll();
    }

    @Test
    public void tagSetGridShowsTheSavedSetsOpensThemAndReloadsOnReturn() {
        ActivityController<CustomCategoryActivity> controller = Robolectric.buildActivity(CustomCategoryActivity.class,
                new Intent().putExtra("CATEGORY", "Custom").putExtra("POSITION", 0)).setup();
        CustomCategoryActivity grid = controller.get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txAdd).getVisibility());
        assertEquals(0, gridView.getAdapter().getCount());

        grid.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        Intent add = started(grid);
        assertEquals(CustomTagActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("NEW", false));

        // The row is inserted while paused so that only resume can bring it in: the empty-state
        // label must go and the grid must show one tinted item.
        controller.pause();
        new CustomTagDatabase(app()).insert(new CustomTag("Trips", "#travel #sea"));
        controller.resume();
        assertEquals(View.GONE, grid.findViewById(R.id.txAdd).getVisibility());
        assertEquals(1, gridView.getAdapter().getCount());
        CategoryItem trips = (CategoryItem) gridView.getAdapter().getItem(0);
        assertEquals("Trips", trips.getName());
        assertNotNull(trips.getIcon().getColorFilter());

        gridView.performItemClick(null, 0, 0);
        Intent open = started(grid);
        assertFalse(open.getBooleanExtra("NEW", true));
        // The open intent must carry the row's stored id, not the grid position.
        assertEquals(saved().get(0).getId(), open.getIntExtra("ID", -1));

        controller.pause();
        // Deleting while paused and then resuming must empty the grid and show the label again.
        new CustomTagDatabase(app()).deleteById(saved().get(0).getId());
        controller.resume();
        assertEquals(0, gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.txAdd).getVisibility());
    }

    @Test
    public void editorSavesANewSetThenUpdatesAndDeletesIt() {
        CustomTagActivity editor = editor(newSet());
        assertEquals("New tag set", editor.getSupportActionBar().getTitle().toString());
        assertEquals("#machineliker", ((EditText) editor.findViewById(R.id.edTags)).getText().toString());
        // "sun  #sea sand", with a double space, must be stored as "#sun #sea #sand": each word
        // gets a '#' if it lacks one, and the empty piece between the two spaces is dropped.
        type(editor, "Beach", "sun  #sea sand");
        editor.findViewById(R.id.buttonSave).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(1, saved().size());
        assertEquals("Beach", saved().get(0).getName());
        assertEquals("#sun #sea #sand", saved().get(0).getTags());

        int id = saved().get(0).getId();
        editor = editor(existingSet(id));
        assertEquals("Beach", editor.getSupportActionBar().getTitle().toString());
        // The counter reads "Tags: n / 30"; the stored "#sun #sea #sand" gives 3.
        assertEquals("Tags: 3 / 30", ((TextView) editor.findViewById(R.id.tagsCount)).getText().toString());
        type(editor, "Beach days", "#sun waves");
        editor.findViewById(R.id.buttonSave).performClick();
        assertEquals(1, saved().size());
        assertEquals("Beach days", saved().get(0).getName());
        assertEquals("#sun #waves", saved().get(0).getTags());

        editor = editor(existingSet(id));
        editor.findViewById(R.id.buttonDelete).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, saved().size());

        // A new set has no row to delete, so Delete only closes the editor and the table stays
        // empty.
        editor = editor(newSet());
        editor.findViewById(R.id.buttonDelete).performClick();
        assertTrue("a new set is only closed", editor.isFinishing());
        assertEquals(0, saved().size());
    }

    @Test
    public void saveRefusesEmptyFieldsAndMoreThanThirtyTags() {
        CustomTagActivity editor = editor(newSet());
        // An empty name, or tags made only of spaces, give the same toast and keep the editor
        // open.
        type(editor, "", "#a");
        editor.findViewById(R.id.buttonSave).performClick();
        assertEquals("Enter a name and some tags first", ShadowToast.getTextOfLatestToast());
        type(editor, "Name", "  ");
        editor.findViewById(R.id.buttonSave).performClick();
        assertEquals("Enter a name and some tags first", ShadowToast.getTextOfLatestToast());

        // Builds "t1 t2 … t31 " with a trailing space: 31 tags, one over the limit, so save is
        // refused and nothing is stored.
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 31; i++) tags.append("t").append(i).append(' ');
        type(editor, "Many", tags.toString());
        editor.findViewById(R.id.buttonSave).performClick();
        assertEquals("A set holds at most 30 tags", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, saved().size());

        // Cutting before "t31" leaves t1 to t30, exactly 30 tags, the largest count allowed, so
        // save closes the editor with one row stored.
        type(editor, "Many", tags.substring(0, tags.lastIndexOf("t31")));
        editor.findViewById(R.id.buttonSave).performClick();
        assertTrue("thirty tags are allowed", editor.isFinishing());
        assertEquals(1, saved().size());
    }

    @Test
    public void editorCopiesCountsAndStartsTheNextTagAfterASpace() {
        CustomTagActivity editor = editor(newSet());
        EditText tags = (EditText) editor.findViewById(R.id.edTags);
        tags.setText("#one #two");
        assertEquals("Tags: 2 / 30", ((TextView) editor.findViewById(R.id.tagsCount)).getText().toString());
        // Appending a space makes the editor add '#', giving "#one #two #". The lone '#' is not
        // counted, so the count stays at 2 and the copied text keeps the trailing '#'.
        tags.append(" ");
        assertEquals("#one #two #", tags.getText().toString());
        assertEquals("the new '#' has no tag yet", "Tags: 2 / 30", ((TextView) editor.findViewById(R.id.tagsCount)).getText().toString());

        editor.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#one #two #", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // No target app is installed in this test, so copy-and-go shows the toast and starts
        // nothing.
        editor.findViewById(R.id.buttonCopyGo).performClick();
        assertEquals("That app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started(editor));
    }
}
