/*
 * Starts the stubs backend as a python3 subprocess before each test and destroys it after. It
 * points the app's endpoint root and the HTTP proxy at the backend's port. sync imitates the sync
 * framework: it binds SyncService, calls startSync as the system uid, and waits for the adapter to
 * report it has finished. syncedThemes reads every provider row back as a Theme.
 */
package com.tortevex.mainthemeviewerapp;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;

import com.tortevex.mainthemeviewerapp.db.AuthenticatorService;
import com.tortevex.mainthemeviewerapp.db.SyncService;
import com.tortevex.mainthemeviewerapp.db.ThemeContentProvider;
import com.tortevex.mainthemeviewerapp.db.ThemeTable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for tests: a rule that runs the stubs/ backend on a free port for each test,
 * with the app pointed at it, and syncs run as the sync framework runs them.
 */
public class AppHost extends ExternalResource {
	private Process backend;

	@Override
	protected void before() throws IOException {
		start();
	}

	@Override
	protected void after() {
		stop();
	}

	public void start(String... dataFile) throws IOException {
		// Port 0 asks the backend for a free port. Any data-file arguments follow; BackendTest
		// passes one to change what is served.
		List<String> command = new ArrayList<String>(List.of("python3", "stubs/backend.py", "0"));
		command.addAll(List.of(dataFile));
		// Stderr is discarded, so the child has no error pipe to fill.
		backend = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Blocks until the backend prints its first line, which is taken as the port; the
		// properties are set only after that line arrives.
		String port = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
		// CloudEndpointUtils.updateBuilder reads backend.root, so endpoint clients built after
		// this reach the stub.
		System.setProperty("backend.root", "http://127.0.0.1:" + port + "/_ah/api/");
		// The proxy properties send HttpURLConnection traffic to other hosts through the same
		// backend port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	public void stop() {
		backend.destroy();
		// Waits for the process to exit, so the next start or test doesn't meet the old one.
		backend.onExit().join();
	}

	/* the framework, as the system, binds SyncService and starts a sync through its binder */
	public static void sync() throws Exception {
		final CountDownLatch finished = new CountDownLatch(1);
		// startSync is called as the system uid, the caller the framework itself would be.
		ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
		ISyncAdapter.Stub.asInterface(Robolectric.setupService(SyncService.class).onBind(null))
				.startSync(new ISyncContext.Stub() {
					public void sendHeartbeat() {
					}

					public void onFinished(SyncResult result) {
						finished.countDown();
					}
				}, ThemeContentProvider.CONTENT_URI.getAuthority(),
						new Account("host", AuthenticatorService.ACCOUNT_TYPE), new Bundle());
		// Waits up to 30 seconds for onFinished. On timeout it returns without throwing, so later
		// assertions see whatever rows exist.
		finished.await(30, TimeUnit.SECONDS);
	}

	public static List<Theme> syncedThemes() {
		List<Theme> themes = new ArrayList<Theme>();
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(ThemeContentProvider.CONTENT_URI, ThemeTable.allColumns, null, null, null);
		while (cursor.moveToNext())
			themes.add(Theme.parseCursorToLocalTheme(cursor));
		cursor.close();
		return themes;
	}
}
