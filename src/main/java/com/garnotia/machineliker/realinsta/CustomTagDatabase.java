/*
 * Reads and writes CustomTag rows in the Custom table of the "CustomDB" SQLite database through
 * TagDbHelper, which creates the table on first open. Each method gets a database from the helper
 * and keeps it in activeDatabase. The write methods close it after their single statement, while
 * the read methods close only their cursor. Rows are addressed by the Id column, which the
 * database assigns on insert.
 */
package com.garnotia.machineliker.realinsta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CustomTagDatabase {

	private final TagDbHelper helper;
	private SQLiteDatabase activeDatabase;

	public CustomTagDatabase(Context context) {
		helper = new TagDbHelper(context, "CustomDB", null, 1);
	}

	public ArrayList<CustomTag> getAll() {
		ArrayList<CustomTag> customTagList = new ArrayList<CustomTag>();
		activeDatabase = helper.getReadableDatabase();
		Cursor cursor = activeDatabase.rawQuery("SELECT * FROM Custom", null);
		// Walks the cursor from its first row, building one CustomTag from each row's columns,
		// looked up by name. An empty table gives an empty list, not null.
		if (cursor.moveToFirst()) {
			do {
				customTagList.add(new CustomTag(cursor.getInt(cursor
						.getColumnIndex("Id")), cursor.getString(cursor
						.getColumnIndex("Name")), cursor.getString(cursor
						.getColumnIndex("Tags"))));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return customTagList;
	}

	public void deleteById(int id) {
		activeDatabase = helper.getWritableDatabase();
		activeDatabase.delete("Custom", "Id=" + id, null);
		activeDatabase.close();
	}

	public void insert(CustomTag customTag) {
		activeDatabase = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Name", customTag.getName());
		values.put("Tags", customTag.getTags());
		// Id is not written, so the AUTOINCREMENT key picks it and the id held by customTag plays
		// no part.
		activeDatabase.insert("Custom", null, values);
		activeDatabase.close();
	}

	public String getTagsById(int id) {
		activeDatabase = helper.getReadableDatabase();
		Cursor cursor = activeDatabase.rawQuery("SELECT * FROM Custom WHERE Id="
				+ id, null);
		String tags = null;
		// On a fresh cursor, moveToNext moves to the first row. When no row has this Id, tags
		// stays null and null is returned.
		if (cursor.moveToNext()) {
			tags = cursor.getString(cursor.getColumnIndex("Tags"));
		}
		cursor.close();
		return tags;
	}

	public void update(CustomTag customTag) {
		activeDatabase = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Name", customTag.getName());
		values.put("Tags", customTag.getTags());
		// Rewrites Name and Tags of the row whose Id equals customTag's id; if no row matches,
		// nothing changes.
		activeDatabase.update("Custom", values, "Id=" + customTag.getId(), null);
		activeDatabase.close();
	}

	public String getNameById(int id) {
		activeDatabase = helper.getReadableDatabase();
		Cursor cursor = activeDatabase.rawQuery("SELECT * FROM Custom WHERE Id="
				+ id, null);
		String name = null;
		// name stays null when no row has that Id.
		if (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("Name"));
		}
		cursor.close();
		return name;
	}

}
