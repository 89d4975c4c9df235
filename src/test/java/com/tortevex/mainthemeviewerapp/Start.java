package com.tortevex.mainthemeviewerapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, against the backend that backend.root names (see README):
 * the launcher, a sync as the sync framework runs it, the list, and the first theme's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.sync();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.getListView();
		System.out.println("Themes:");
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + list.getItemAtPosition(i));

		list.performItemClick(null, 0, 0);
		ViewThemeActivity screen = Robolectric.buildActivity(ViewThemeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		System.out.println("Theme screen:");
		for (int id : new int[] { R.id.name, R.id.date, R.id.size, R.id.price1, R.id.price2, R.id.collection }) {
			TextView view = screen.findViewById(id);
			System.out.println("  " + screen.getResources().getResourceEntryName(id) + ": " + view.getText()
					+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
					+ ((view.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0 ? " (struck through)" : ""));
		}
	}
}
