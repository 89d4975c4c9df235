/*
 * Checks the storage and model code without going through a sync. neon builds a dated Play
 * collection with two items and prices in cents; stock builds an undated XDA default. The tests
 * write through the content provider and read back, and set favourites and hides on one theme
 * without touching another. They also check the model's derived values and how
 * ThemeManager.setPrices shows free, discounted and full prices.
 */
package com.tortevex.mainthemeviewerapp;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tortevex.mainthemeviewerapp.db.ThemeContentProvider;
import com.tortevex.mainthemeviewerapp.db.ThemeTable;
import com.tortevex.mainthemeviewerapp.models.BaseTheme;
import com.tortevex.mainthemeviewerapp.utils.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The local store, favourites and hides, the model's rules, and the prices.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * basePrice and currentPrice are in cents; neon(199, 99) is on sale at $0.99, down from $1.99.
	 */
	private static Theme neon(int basePrice, int currentPrice) throws Exception {
		return new Theme(7, "Neon Nights Pack", "Ann", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2014-05-20"),
				"https://play.google.com/store/apps/details?id=com.example.neon", 5, List.of("Weather", "Battery Level"),
				2, basePrice, currentPrice, BaseTheme.SOURCE_PLAY, true);
	}

	private static Theme stock() {
		// The null date is stored as Default and read back as null.
		return new Theme(8, "Default", "Stock", null, "Default", 0, List.of(), 999, 0, 0, BaseTheme.SOURCE_XDA, false);
	}

	@Test
	public void providerReadsBackWhatWasWritten() throws Exception {
		ContentResolver resolver = ctx.getContentResolver();
		Uri uri = ThemeContentProvider.CONTENT_URI;
		// Both rows go in one bulkInsert in this order, and the test takes the first row read to
		// be neon.
		resolver.bulkInsert(uri, new ContentValues[] { ThemeTable.parseContentValues(neon(199, 99)),
				ThemeTable.parseContentValues(stock()) });
		Cursor all = resolver.query(uri, ThemeTable.allColumns, null, null, null);
		all.moveToFirst();
		Theme neon = Theme.parseCursorToLocalTheme(all);
		// The date survives the yyyy-MM-dd round trip because the fixture's date has no time of
		// day.
		assertEquals(neon(199, 99).getDate(), neon.getDate());
		assertEquals(List.of("Weather", "Battery Level"), neon.getThemeItems());
		assertTrue(neon.getIsCollection());
		// Column 0 is taken as the row id, giving the single-row uri that exercises the ONE_ROW
		// path.
		Uri neonRow = ContentUris.withAppendedId(uri, all.getLong(0));
		all.moveToNext();
		Theme stock = Theme.parseCursorToLocalTheme(all);
		assertNull(stock.getDate());
		assertFalse(stock.getIsCollection());

		ContentValues rename = new ContentValues();
		rename.put("Name", "Neon");
		// A single-row update changes just the row whose _id the uri ends with.
		assertEquals(1, resolver.update(neonRow, rename, null, null));
		Cursor one = resolver.query(neonRow, ThemeTable.allColumns, null, null, null);
		one.moveToFirst();
		assertEquals("Neon", Theme.parseCursorToLocalTheme(one).getName());
		assertEquals(1, resolver.delete(neonRow, null, null));
		// One row is left, the stock theme.
		assertEquals(1, resolver.query(uri, null, null, null, null).getCount());
	}

	@Test
	public void favouritesAndHidesAreKeptPerTheme() throws Exception {
		Theme neon = neon(0, 0);
		neon.setFavorite(true, ctx);
		// stock() builds a new object on each call; its favourite persists because it is kept in
		// shared preferences, not on the object.
		stock().setFavorite(true, ctx);
		neon.setFavorite(false, ctx);
		assertFalse(neon.isFavorite(ctx));
		assertTrue(stock().isFavorite(ctx));

		neon.setVisibility(false, ctx);
		assertFalse(neon.isVisible(ctx));
		assertTrue(stock().isVisible(ctx));
		neon.setVisibility(true, ctx);
		assertTrue(neon.isVisible(ctx));
	}

	@Test
	public void modelRules() throws Exception {
		Theme neon = neon(199, 99);
		// On sale because the current price, 99, is below the base price, 199.
		assertTrue(neon.isOnSale());
		assertFalse(neon.isDefault());
		assertEquals("com.example.neon", neon.getPackageName());
		// The storage URL percent-encodes the spaces in the name; the image URL uses the theme ID,
		// 7.
		assertEquals("http://storage.googleapis.com/zooper/zips/Neon%20Nights%20Pack.zw", neon.getStorageURL());
		assertEquals("http://storage.googleapis.com/zooper/images_v2/7.jpg", neon.getImageURL());
		assertEquals("2014-05-20", neon.getComparableDate());
		assertEquals("20 May 2014", neon.getFormattedDate());

		assertFalse(stock().isOnSale());
		assertTrue(stock().isDefault());
		// With no date, the comparable date is empty and the formatted date is Stock.
		assertEquals("", stock().getComparableDate());
		assertEquals("Stock", stock().getFormattedDate());
	}

	@Test
	public void pricesShowFreePricedAndOnSale() throws Exception {
		TextView price1 = new TextView(ctx);
		TextView price2 = new TextView(ctx);
		ThemeManager.setPrices(neon(0, 0), price1, price2);
		assertEquals("Free", price1.getText().toString());
		assertEquals(View.GONE, price2.getVisibility());

		// Example: 99 cents shows as $0.99 and 199 as $1.99, the base price struck through.
		ThemeManager.setPrices(neon(199, 99), price1, price2);
		assertEquals("$0.99", price1.getText().toString());
		assertEquals("$1.99", price2.getText().toString());
		assertEquals(View.VISIBLE, price2.getVisibility());
		assertTrue((price2.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// Equal prices are not a sale, so price2 is hidden again.
		ThemeManager.setPrices(neon(199, 199), price1, price2);
		assertEquals("$1.99", price1.getText().toString());
		assertEquals(View.GONE, price2.getVisibility());
	}
}
