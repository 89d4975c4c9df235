package com.tortevex.mainthemeviewerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tortevex.mainthemeviewerapp.models.BaseTheme;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the hidden and favourite theme IDs in the default SharedPreferences.
 */
public class ThemeManager {

    private static boolean useContentResolver = false;

    private SharedPreferences prefs;

    public ThemeManager(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setUseContentResolver(boolean use) {
        useContentResolver = use;
    }

    /* a fresh copy, so callers may edit it and hand it back */
    private Set<String> getIDs(String key) {
        return new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
    }

    public Set<String> getHidesByID() {
        return getIDs(BaseTheme.CURRENT_HIDE);
    }

    public void setHidesByID(Set<String> ids) {
        prefs.edit().putStringSet(BaseTheme.CURRENT_HIDE, ids).apply();
    }

    public Set<String> getFavoritesByID() {
        return getIDs(BaseTheme.CURRENT_FAVORITE);
    }

    public void setFavoritesByID(Set<String> ids) {
        prefs.edit().putStringSet(BaseTheme.CURRENT_FAVORITE, ids).apply();
    }

    /* price1 shows the current price, price2 the base price struck through while on sale */
    public static void setPrices(BaseTheme theme, TextView price1, TextView price2) {
        price1.setText(formatPrice(theme.getCurrentPrice()));
        if (theme.isOnSale()) {
            price2.setText(formatPrice(theme.getBasePrice()));
            price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price2.setVisibility(View.VISIBLE);
        } else
            price2.setVisibility(View.GONE);
    }

    /* prices are in cents */
    private static String formatPrice(int cents) {
        if (cents == 0)
            return "Free";
        return String.format(Locale.US, "$%.2f", cents / 100.0);
    }
}
