/*
 * Declares the content URI for theme data and registers its routes in the sURIMatcher inherited
 * from the base provider: "themedata" maps to ALL_ROWS and "themedata/#" (a numeric row ID) maps
 * to ONE_ROW. SyncAdapter deletes and bulk inserts through CONTENT_URI.
 */
package com.tortevex.mainthemeviewerapp.db;

import android.net.Uri;

import com.tortevex.mainthemeviewerapp.contentprovider.BaseThemeContentProvider;

public class ThemeContentProvider extends BaseThemeContentProvider{
	//Use a content uri
	private static final String AUTHORITY = "com.tortevex.mainthemeviewerapp.zooper.contentprovider";
	public static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/themedata");
	
	static {
		// ROUTING!
		sURIMatcher.addURI(AUTHORITY, "themedata", ALL_ROWS);
		sURIMatcher.addURI(AUTHORITY, "themedata/#", ONE_ROW);
	}
}
