/*
 * Lists the synced themes that aren't hidden and reloads that list whenever the provider changes,
 * on resume, or when a filter is chosen. On creation it adds the app's account, requests an
 * expedited manual sync and registers an observer on the theme uri. The observer, onResume and the
 * options menu all call showThemes, which rebuilds the themes field and the adapter's names
 * together. Because of this, a list position indexes the matching Theme in onListItemClick. A
 * background thread checks the app version and shows a toast only when the app is out of date.
 */
package com.tortevex.mainthemeviewerapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tortevex.mainthemeviewerapp.db.AuthenticatorService;
import com.tortevex.mainthemeviewerapp.db.ThemeContentProvider;
import com.tortevex.mainthemeviewerapp.db.ThemeTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the synced themes that aren't hidden, narrowed by the chosen filter item.
 */
public class MainActivity extends ListActivity {
	/**
	 * Menu id for the entry that clears the filter. Per-item entries are added with no id, so
	 * their id is Menu.NONE (0) and never equals this.
	 */
	private static final int ALL_THEMES = 1;

	/**
	 * Kept parallel to the adapter's names: index i is the theme shown at list position i.
	 */
	private List<Theme> themes = new ArrayList<Theme>();
	// null shows every theme
	private String filterItem;

	/**
	 * The handler on the main looper makes onChange run on the UI thread, where showThemes may
	 * touch the list.
	 */
	private ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			showThemes();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addAccountExplicitly leaves an account that is there already
		Account account = new Account(getString(R.string.app_name), AuthenticatorService.ACCOUNT_TYPE);
		AccountManager.get(this).addAccountExplicitly(account, null, null);
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		// With the manual and expedited extras, the framework is asked to run the sync now rather
		// than on its own schedule.
		ContentResolver.requestSync(account, ThemeContentProvider.CONTENT_URI.getAuthority(), extras);
		// Passing true also reports changes to descendant uris, such as a single row's.
		getContentResolver().registerContentObserver(ThemeContentProvider.CONTENT_URI, true, observer);

		new Thread() {
			public void run() {
				try {
					// The check talks to the backend, so it runs off the main thread, and the
					// toast is posted back with runOnUiThread.
					if (!new GAEOps(MainActivity.this, null).isAppUpToDate())
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(MainActivity.this, R.string.out_of_date, Toast.LENGTH_LONG).show();
							}
						});
				} catch (IOException e) {
					Log.e("MainActivity", "Version check failed: " + e.getMessage());
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showThemes();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops onChange from reaching this activity after it is destroyed.
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	private void showThemes() {
		// Cleared first so that themes stays parallel to the fresh names list.
		themes.clear();
		List<String> names = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(ThemeContentProvider.CONTENT_URI,
				ThemeTable.allColumns, null, null, null);
		while (cursor.moveToNext()) {
			Theme theme = Theme.parseCursorToLocalTheme(cursor);
			// Hidden themes never pass. Example: with filterItem "Current Temperature", only
			// themes whose items include that title are listed; with null, every visible theme is.
			if (theme.isVisible(this) && (filterItem == null || theme.doesThemeHaveItem(filterItem))) {
				themes.add(theme);
				names.add(theme.getName());
			}
		}
		cursor.close();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, ViewThemeActivity.class)
				.putExtra(BaseViewThemeActivity.EXTRA_THEME, themes.get(position)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ALL_THEMES, Menu.NONE, R.string.all_themes);
		for (String item : Theme.getFilterItems())
			menu.add(item);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The chosen item's title becomes the filter, so the titles added in onCreateOptionsMenu
		// are what doesThemeHaveItem is given.
		filterItem = item.getItemId() == ALL_THEMES ? null : item.getTitle().toString();
		showThemes();
		return true;
	}
}
