/*
 * Defines the Themes table schema and turns a Theme into ContentValues for insertion. Every column
 * is declared as text that cannot be null, and Theme.parseCursorToLocalTheme reads the rows back
 * by these same column names.
 */
package com.tortevex.mainthemeviewerapp.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tortevex.mainthemeviewerapp.Theme;
import com.tortevex.mainthemeviewerapp.contentprovider.BaseThemeTable;

import java.util.List;

public class ThemeTable extends BaseThemeTable{
	//Column names
	public static final String KEY_SIZE = "Size";
	public static final String KEY_THEMEITEMS = "ThemeItems";
	public static final String KEY_ISCOLLECTION = "IsCollection";
	
	/**
	 * Lists the same columns as the create statement, plus the auto-increment _id.
	 */
	public static final String[] allColumns = { "_id", "Name",
		"ThemeID", "Creator", "Date", "WebAddress", 
		"ThemePopularity", "Source", "BasePrice", 
		"CurrentPrice", KEY_SIZE, KEY_THEMEITEMS, KEY_ISCOLLECTION };
	
	private static final String DATABASE_CREATE_THEMES = "create table if not exists Themes"
			+ " (_id integer primary key autoincrement, Name"
			+ " text not null, ThemeID text not null, Creator"
			+ " text not null, Date text not null, WebAddress"
			+ " text not null, ThemePopularity text not null, Source"
			+ " text not null, BasePrice text not null, CurrentPrice"
			+ " text not null, " + KEY_SIZE + " text not null, " + KEY_THEMEITEMS
			+ " text not null, " + KEY_ISCOLLECTION + " text not null);";

	/**
	 * "if not exists" makes a repeated call leave an existing table and its rows as they are.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE_THEMES);
	}

	public static ContentValues parseContentValues(Theme inTheme) {
		ContentValues values = BaseThemeTable.addCommonContentValues(inTheme);
		// The int is stored in a text column, so SQLite keeps it as text, and Theme reads it back
		// with Integer.parseInt.
		values.put(KEY_SIZE, inTheme.getSize());
		
		StringBuilder builder = new StringBuilder();
		List<String> themeItems = inTheme.getThemeItems();
		// A null list stores an empty string, which satisfies the not-null constraint. For
		// example, [Clock, Battery] is written as "Clock\tBattery\t".
		if(themeItems != null){
			for(String s : themeItems)
				builder.append(s).append("\t");
			
		}
		
		values.put(KEY_THEMEITEMS, builder.toString());
		// This is written as "true" or "false", matching what Boolean.parseBoolean expects on
		// read.
		values.put(KEY_ISCOLLECTION, inTheme.getIsCollection().toString());
		return values;
	}
}
