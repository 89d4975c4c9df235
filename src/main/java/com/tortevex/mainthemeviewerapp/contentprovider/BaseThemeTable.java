/*
 * Builds the ContentValues for the columns every theme shares, one getter per named column;
 * callers can add further columns to the returned object. Example: a date of 20 May 2014 is stored
 * as "2014-05-20", and a null date as "Default".
 */
package com.tortevex.mainthemeviewerapp.contentprovider;

import android.content.ContentValues;

import com.tortevex.mainthemeviewerapp.models.BaseTheme;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseThemeTable {

    /* the columns every theme has; a theme with no date is stored as "Default" */
    public static ContentValues addCommonContentValues(BaseTheme theme) {
        ContentValues values = new ContentValues();
        values.put("Name", theme.getName());
        values.put("ThemeID", theme.getThemeID());
        values.put("Creator", theme.getCreator());
        if (theme.getDate() == null)
            values.put("Date", "Default");
        else
            values.put("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theme.getDate()));
        values.put("WebAddress", theme.getWebAddress());
        values.put("ThemePopularity", theme.getPopularity());
        values.put("Source", theme.getSource());
        values.put("BasePrice", theme.getBasePrice());
        values.put("CurrentPrice", theme.getCurrentPrice());
        return values;
    }
}
