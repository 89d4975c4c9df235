/*
 * Theme extends the base theme record with a size, a collection flag and a list of item labels. A
 * Theme is built from a cloud ZooperTheme2 by parseTheme, or from a database row by
 * parseCursorToLocalTheme. Both parse the date with the pattern yyyy-MM-dd unless it reads
 * "Default", and they leave the date null for "Default" or for a string that fails to parse. The
 * item list is stored in the database as one tab-joined string, and parseCursorToLocalTheme splits
 * it back into a list. A fixed table of item labels is shared statically through getFilterItems.
 */
package com.tortevex.mainthemeviewerapp;

import android.database.Cursor;

import com.tortevex.backend.combinedthemeendpoint.model.ZooperTheme2;
import com.tortevex.mainthemeviewerapp.models.BaseTheme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Theme extends BaseTheme {
	private int size;
	/**
	 * Boxed, but the constructor always assigns it from a primitive boolean, so it is non-null on
	 * every constructed Theme.
	 */
	private Boolean isCollection;
	private List<String> themeItems;
	/**
	 * Fixed label table handed out by getFilterItems; that method returns this array reference
	 * itself, not a copy.
	 */
	private static final String[] filterItems = { "Search", "Apps", "Calendar",
			"Music", "Camera", "Gallery", "Messages", "Gmail", "Missed Calls",
			"Email", "Tasks", "S Notes", "Google Play", "Browser",
			"Digital Clock", "Battery Level", "Location",
			"Current Temperature", "Icon - Current conditions", "Signal",
			"Current Condition", "Battery Bar", "Battery Status",
			"Day of the week", "Day of the month", "Month", "Pressure",
			"Bluetooth", "Volume", "Tomorrow's minimum temperature",
			"Tomorrow's maximum temperature", "Tomorrow's condition",
			"Icon forecast day 2 (tomorrow)", "Forecast 3 Min temperature",
			"Forecast 3 Max temperature", "Forecast 3 Condition",
			"Icon forecast day 3", "Forecast 4 Min temperature",
			"Forecast 4 Max temperature", "Forecast 4 Condition",
			"Icon forecast day 4", "Forecast 5 Min temperature",
			"Forecast 5 Max temperature", "Forecast 5 Condition",
			"Icon forecast day 5", "Forecast 6 Min temperature",
			"Forecast 6 Max temperature", "Forecast 6 Condition",
			"Icon forecast day 6", "Week Bar", "WiFi", "Contacts",
			"Social Media", "Settings", "Today's minimum temperature",
			"Today's maximum temperature", "Battery Circle",
			"Next calendar event", "Next Alarm time", "Analog Clock",
			"Month series", "Day of the month series", "Day of the week series",
			"Year", "Memory", "Storage", "File Browser", "News", "Weather",
			"Sunrise", "Sunset", "Battery Temp", "Uptime", "World Clock",
			"Time", "Phone", "Time Since Last Boot", "Flashlight", "Moon Phase",
			"Wind Speed", "Memory", "Humidity", "Email", "Media",
			"Unread Message Count", "Data", "RAM", "Frequency",
			"Music Controls", "Wind Speed", "News", "RSS", "CPU", "Wear" };

	public Theme(int themeID, String name, String creator, Date date,
			String address, int popularity, List<String> themeItems, int size,
			int basePrice, int currentPrice, int source, boolean isCollection) {
		super(themeID, name, creator, date, address, popularity, source, currentPrice, basePrice);
		this.themeItems = themeItems;
		this.size = size;
		this.isCollection = isCollection;
	}

	public int getSize() {
		return size;
	}

	public Boolean getIsCollection() {
		return isCollection;
	}

	/**
	 * An exact, case-sensitive List.contains match, so the label must equal a stored item
	 * character for character; it needs themeItems to be non-null.
	 */
	public boolean doesThemeHaveItem(String item) {
		return themeItems.contains(item);
	}

	/**
	 * Converts a backend record field by field; the item list is taken as returned by the cloud
	 * object, so it may be null.
	 */
	public static Theme parseTheme(ZooperTheme2 cloudTheme) {
		long themeID = cloudTheme.getThemeID();
		Date date = null;
		String stringDate = cloudTheme.getDate();
		// "Default" marks a theme with no real date; a ParseException is swallowed, so a malformed
		// string also yields a null date rather than an error.
		if (!stringDate.equals("Default")) {
			DateFormat cloudFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			try {
				date = cloudFormat.parse(stringDate);
			} catch (ParseException e) {
			}
		}

		String name = cloudTheme.getName();
		String creator = cloudTheme.getCreator();
		String address = cloudTheme.getAddress();
		int popularity = cloudTheme.getPopularity();
		int size = cloudTheme.getSize();
		int basePrice = cloudTheme.getBasePrice();
		int currentPrice = cloudTheme.getCurrentPrice();
		int source = cloudTheme.getSource();
		boolean isCollection = cloudTheme.getIsCollection();
		List<String> themeItems = cloudTheme.getThemeItems();

		// The long ID is narrowed with a cast that keeps only the low 32 bits, so IDs above
		// Integer.MAX_VALUE change value.
		return new Theme((int) themeID, name, creator, date,
				address, popularity, themeItems, size, basePrice, currentPrice,
				source, isCollection);
	}

	/**
	 * Reads one row of the Themes table, where ThemeTable stores every column as text. Numeric
	 * fields therefore go through Integer.parseInt, which throws NumberFormatException on
	 * non-numeric text. getColumnIndexOrThrow throws IllegalArgumentException if a named column is
	 * absent from the cursor.
	 */
	public static Theme parseCursorToLocalTheme(Cursor cursor) {
		int themeID = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("ThemeID")));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
		String creator = cursor.getString(cursor
				.getColumnIndexOrThrow("Creator"));
		String stringDate = cursor.getString(cursor.getColumnIndexOrThrow("Date"));
		Date date = null;
		if (!stringDate.equals("Default")) {
			DateFormat cloudFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			try {
				date = cloudFormat.parse(stringDate);
			} catch (ParseException e) {
			}
		}
		String address = cursor.getString(cursor
				.getColumnIndexOrThrow("WebAddress"));
		int popularity = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("ThemePopularity")));
		int basePrice = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("BasePrice")));
		int currentPrice = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("CurrentPrice")));
		int source = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("Source")));
		// parseBoolean returns true only for "true", ignoring case; ThemeTable writes
		// Boolean.toString(), so the value round-trips.
		boolean isCollection = Boolean.parseBoolean(cursor
				.getString(cursor.getColumnIndexOrThrow("IsCollection")));
		int size = Integer.parseInt(cursor.getString(cursor
				.getColumnIndexOrThrow("Size")));
		String stringItems = cursor.getString(cursor
				.getColumnIndexOrThrow("ThemeItems"));

		// ThemeTable ends every item with a tab, and split drops trailing empty strings, so
		// "Clock\tBattery\t" becomes [Clock, Battery]. An empty stored string becomes a single
		// empty item, not an empty list. Wrapping in ArrayList makes the fixed-size Arrays.asList
		// result resizable.
		List<String> themeItems = new ArrayList<String>(Arrays.asList(stringItems.split("\t"))); 
		return new Theme(themeID, name, creator, date, address,
				popularity, themeItems, size, basePrice, currentPrice,
				source, isCollection);
	}

	/**
	 * Returns the internal list, so changes made by callers alter this Theme.
	 */
	public List<String> getThemeItems() {
		return themeItems;
	}

	public static String[] getFilterItems() {
		return filterItems;
	}
}
