/*
 * Downloads the full theme list from the backend endpoint and converts each record through
 * Theme.parseTheme and ThemeTable.parseContentValues. It then replaces every row in the theme
 * provider, deleting first and bulk inserting second. A successful run stores the time of the last
 * sync in the default shared preferences and switches ThemeManager to reading through the content
 * resolver. An IOException aborts the sync before any rows change and is counted in syncResult.
 */
package com.tortevex.mainthemeviewerapp.db;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tortevex.backend.combinedthemeendpoint.Combinedthemeendpoint;
import com.tortevex.backend.combinedthemeendpoint.model.CollectionResponseZooperTheme2;
import com.tortevex.backend.combinedthemeendpoint.model.ZooperTheme2;
import com.tortevex.mainthemeviewerapp.GAEOps;
import com.tortevex.mainthemeviewerapp.R;
import com.tortevex.mainthemeviewerapp.Theme;
import com.tortevex.mainthemeviewerapp.contentprovider.BaseSyncAdapter;
import com.tortevex.mainthemeviewerapp.utils.ThemeManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class SyncAdapter extends BaseSyncAdapter {
	
	/**
	 * Unlike the three-argument constructor, this one does not assign mContentResolver itself, and
	 * onPerformSync depends on that field.
	 */
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	public SyncAdapter(Context context, boolean autoInitialize,
			boolean allowParallelSyncs) {
		super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		String LOG_TAG = "Sync";
		Log.i(LOG_TAG, "Starting sync");
		Combinedthemeendpoint endpoint = GAEOps.getEndpoint(getContext().getString(R.string.app_name));
		//perform the insert/update
		try {
			// Blocking network call; an IOException here, or anywhere in the try block, skips the
			// delete and insert, so the existing rows stay.
			CollectionResponseZooperTheme2 themeCollection = endpoint.getSyncDataZooper().execute();
			Log.i(LOG_TAG, "Themes downloaded");
			List<ZooperTheme2> cloudThemeList = themeCollection.getItems();
			Log.i(LOG_TAG, "Themes retrieved");
			int addCount = cloudThemeList.size();
			ContentValues[] values = new ContentValues[addCount];
			// The first progress line appears at the 101st theme and reports "100 themes".
			int hundreds = 1;
			int sinceLog = 0;
			int index = 0;
			for(ZooperTheme2 cloudTheme : cloudThemeList) {
				Theme localTheme = Theme.parseTheme(cloudTheme);
				values[index] = ThemeTable.parseContentValues(localTheme);
				// After a log line sinceLog resets to 0 and is then incremented to 1, so the next
				// line fires at the 201st theme and reports "200".
				if(sinceLog==100) {
					Log.i(LOG_TAG, "Got Values " + hundreds + "00 themes ");
					hundreds++;
					sinceLog=0;
				}
				sinceLog++; index++;
			}
			
			// Deleting with null selection clears every row before insert, so the table ends
			// holding exactly the downloaded set.
			mContentResolver.delete(ThemeContentProvider.CONTENT_URI, null, null);
			mContentResolver.bulkInsert(ThemeContentProvider.CONTENT_URI, values);
			Log.i(LOG_TAG, "Sync Complete");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
			SharedPreferences.Editor edit = prefs.edit();
			// Stored as milliseconds since the epoch.
			edit.putLong("last_sync", Calendar.getInstance().getTimeInMillis());
			edit.apply();
			ThemeManager.setUseContentResolver(true);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "Sync error: " + e.getMessage());
			// Counting the exception lets the sync framework treat the run as failed.
			syncResult.stats.numIoExceptions++;
		}
	}
}
