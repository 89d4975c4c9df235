/*
 * Checks the backend-facing code against the stub backend that the AppHost rule starts for each
 * test. The tests sync twice and then with the backend stopped, and check that a download whose
 * name climbs a directory is refused. They also check the minimum-version answer and the theme
 * statistic result for a known and an unknown theme ID.
 */
package com.tortevex.mainthemeviewerapp;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tortevex.mainthemeviewerapp.gae.BaseGAEOps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Sync, the version check, the theme statistic and download's refusal, against the stubs/ backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	@Rule
	public AppHost host = new AppHost();

	@Test
	public void syncReplacesRowsAndKeepsThemWhenBackendIsDown() throws Exception {
		AppHost.sync();
		// Two syncs still leave three rows, so a sync replaces rows rather than adding to them.
		AppHost.sync();
		assertEquals(List.of("Simple Clock", "Weather Pack", "Default"), AppHost.syncedThemes().stream().map(Theme::getName).toList());
		long lastSync = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("last_sync", 0);
		assertTrue(lastSync > 0);

		// With the backend stopped the sync fails, yet the rows and last_sync stay as they were.
		host.stop();
		AppHost.sync();
		assertEquals(3, AppHost.syncedThemes().size());
		assertEquals(lastSync, PreferenceManager.getDefaultSharedPreferences(ctx).getLong("last_sync", 0));
	}

	@Test
	public void downloadRefusesNameLeavingTemplates() throws Exception {
		AppHost.sync();
		Theme clock = AppHost.syncedThemes().get(0);
		// A name starting with ../ must be refused with this message before anything is written,
		// so the theme stays uninstalled.
		clock.setName("../Escaped");
		assertEquals("Invalid theme name: ../Escaped", new GAEOps(ctx, clock).downloadTheme());
		assertFalse(clock.isInstalled(ctx));
	}

	@Test
	public void appIsUpToDateUnlessBackendAsksForNewer() throws Exception {
		assertTrue(new GAEOps(ctx, null).isAppUpToDate());

		host.stop();
		File data = File.createTempFile("themes", ".json");
		// Restarting with data that requires version 2 makes the check report the app as out of
		// date.
		Files.writeString(data.toPath(), "{\"minVersionRequired\": 2, \"themes\": []}");
		host.start(data.getPath());
		assertFalse(new GAEOps(ctx, null).isAppUpToDate());
	}

	@Test
	public void themeStatSucceedsOnlyForKnownTheme() throws Exception {
		AppHost.sync();
		Theme clock = AppHost.syncedThemes().get(0);
		assertEquals(BaseGAEOps.SUCCESS, new GAEOps(ctx, clock).updateThemeStat(2, 4, 10));
		clock.setThemeID(999);
		// An unknown theme ID gets result code 5 instead of SUCCESS.
		assertEquals(5, new GAEOps(ctx, clock).updateThemeStat(2, 4, 10));
	}
}
