/*
 * Drives the activities under Robolectric over themes synced from the stub backend. Sync writes
 * land outside the activity, so tests idle the main looper to let the observer's reload run before
 * they read the list. titles reads the adapter's strings and open starts a theme screen with the
 * theme as its extra. The tests cover the launcher's list and filter, the theme screen's fields, a
 * Play theme's store and uninstall intents, and an XDA theme's download, favourite, hide and
 * delete.
 */
package com.tortevex.mainthemeviewerapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevex.mainthemeviewerapp.db.AuthenticatorService;
import com.tortevex.mainthemeviewerapp.db.ThemeContentProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and its filter, and the theme screen with download and delete, over synced themes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	@Rule
	public AppHost host = new AppHost();

	/**
	 * Reads each row through the ListView, giving the shown names in list order.
	 */
	private static List<String> titles(MainActivity main) {
		List<String> titles = new ArrayList<String>();
		ListView list = main.getListView();
		for (int i = 0; i < list.getCount(); i++)
			titles.add((String) list.getItemAtPosition(i));
		return titles;
	}

	private ViewThemeActivity open(Theme theme) {
		return Robolectric.buildActivity(ViewThemeActivity.class, new Intent(ctx, ViewThemeActivity.class)
				.putExtra(BaseViewThemeActivity.EXTRA_THEME, theme)).setup().get();
	}

	private static TextView text(ViewThemeActivity screen, int id) {
		return screen.findViewById(id);
	}

	@Test
	public void launcherListsVisibleSyncedThemesAndOpensOne() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Account account = new Account(ctx.getString(R.string.app_name), AuthenticatorService.ACCOUNT_TYPE);
		// onCreate must request exactly one sync for the app's account and the provider's
		// authority.
		assertEquals(1, ShadowContentResolver.getStatus(account,
				ThemeContentProvider.CONTENT_URI.getAuthority()).syncRequests);
		// Before any sync the provider is empty, so the list is too.
		assertEquals(List.of(), titles(main));

		AppHost.sync();
		// Runs the observer's posted onChange so the list reloads with the synced rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Simple Clock", "Weather Pack", "Default"), titles(main));

		// Hiding changes preferences, not the provider, so no observer fires; the pause and resume
		// is what reloads the list.
		AppHost.syncedThemes().get(0).setVisibility(false, ctx);
		controller.pause().resume();
		assertEquals(List.of("Weather Pack", "Default"), titles(main));

		// After hiding, position 1 is Default, the third synced theme, so the themes list must
		// follow the filtered names.
		main.getListView().performItemClick(null, 1, 1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ViewThemeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Default", ((Theme) opened.getSerializableExtra(BaseViewThemeActivity.EXTRA_THEME)).getName());
	}

	@Test
	public void filterKeepsThemesWithTheItem() throws Exception {
		AppHost.sync();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RoboMenu menu = new RoboMenu(ctx);
		main.onCreateOptionsMenu(menu);
		// Finds the filter entry by its title, as a user would choose it.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals("Current Temperature"))
				main.onOptionsItemSelected(menu.getItem(i));
		assertEquals(List.of("Weather Pack"), titles(main));

		// Item 0 is the all-themes entry, added first, which clears the filter.
		main.onOptionsItemSelected(menu.getItem(0));
		assertEquals(3, titles(main).size());
	}

	@Test
	public void themeScreenShowsSizePricesAndCollection() throws Exception {
		AppHost.sync();
		List<Theme> themes = AppHost.syncedThemes();
		ViewThemeActivity clock = open(themes.get(0));
		assertEquals("<1 Mb", text(clock, R.id.size).getText().toString());
		// The clock's collection label carries the strike-through flag; the pack's below does not.
		assertNotEquals(0, text(clock, R.id.collection).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

		ViewThemeActivity pack = open(themes.get(1));
		assertEquals("Weather Pack", text(pack, R.id.name).getText().toString());
		assertEquals("3 Mb", text(pack, R.id.size).getText().toString());
		assertEquals("$0.99", text(pack, R.id.price1).getText().toString());
		assertEquals(0, text(pack, R.id.collection).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

		ViewThemeActivity stock = open(themes.get(2));
		// The stock theme has no date, so its date field shows Stock and its size shows the
		// size_varies string.
		assertEquals("Stock", text(stock, R.id.date).getText().toString());
		assertEquals(ctx.getString(R.string.size_varies), text(stock, R.id.size).getText().toString());
	}

	@Test
	public void playThemeOpensStorePageAndUninstalls() throws Exception {
		AppHost.sync();
		Theme pack = AppHost.syncedThemes().get(1);
		ViewThemeActivity screen = open(pack);
		// A Play theme's download starts a view intent on its web address and shows the thanks
		// toast, with no background thread.
		screen.findViewById(R.id.download).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(pack.getWebAddress()), store.getData());
		assertEquals(ctx.getString(R.string.saythanks), ShadowToast.getTextOfLatestToast());

		// Deleting a Play theme asks the system to uninstall its package.
		pack.deleteTheme(screen);
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
		assertEquals(Uri.parse("package:com.example.weatherpack"), uninstall.getData());
	}

	@Test
	public void xdaThemeActionsDownloadFavouriteHideAndDelete() throws Exception {
		AppHost.sync();
		Theme clock = AppHost.syncedThemes().get(0);
		ViewThemeActivity screen = open(clock);
		View delete = screen.findViewById(R.id.delete);
		// Not installed yet, so onResume left the delete button gone.
		assertEquals(View.GONE, delete.getVisibility());
		screen.findViewById(R.id.favorite).performClick();
		screen.findViewById(R.id.hide).performClick();
		assertTrue(clock.isFavorite(ctx));
		assertFalse(clock.isVisible(ctx));

		screen.findViewById(R.id.download).performClick();
		// download runs on its own thread and posts the toast to the main looper. This polls up to
		// 200 × 50 ms = 10 seconds, idling the looper each time.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("success", ShadowToast.getTextOfLatestToast());
		// showDelete runs after the download, so the installed theme now shows delete.
		assertEquals(View.VISIBLE, delete.getVisibility());

		// Delete removes the installed theme, toasts the deleted message and hides the button
		// again.
		delete.performClick();
		assertFalse(clock.isInstalled(ctx));
		assertEquals("Simple Clock " + ctx.getString(R.string.theme_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, delete.getVisibility());
	}
}
