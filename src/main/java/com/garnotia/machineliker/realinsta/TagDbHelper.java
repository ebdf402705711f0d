/*
 * Opens the custom-tag database and, on first open, creates the Custom table with an
 * autoincrementing integer Id and text Name and Tags columns, which CustomTagDatabase reads by
 * those names. onUpgrade does nothing, so raising the version passed in leaves the schema as it
 * is.
 */
package com.garnotia.machineliker.realinsta;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TagDbHelper extends SQLiteOpenHelper{

	String createStatement ="CREATE TABLE Custom (Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Name TEXT, Tags TEXT)";
	
	public TagDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createStatement);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
