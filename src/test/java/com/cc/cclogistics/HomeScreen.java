/*
 * A Robolectric run that prints the home grid's labels and the login text, logs in through the
 * Login screen with fixed credentials, then opens ManageVehicleActivity and prints each route
 * row's areas and add time. It asserts nothing and sets no proxy itself, so its requests go
 * wherever the app's HTTP calls normally go. Each wait gives up silently after ten seconds.
 */
package com.cc.cclogistics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.cclogistics.login.Login;
import com.cc.cclogistics.manage.ManageVehicleActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (start.sh), not a test: opens the launcher MainActivity and prints the home screen,
 * then logs in as a user of the stand-in and prints the first page of that user's routes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

	@Test
	public void show() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		grid.measure(0, 0);
		// Layout at 720×1280 makes the GridView create its child views; before it, getChildCount
		// is 0.
		grid.layout(0, 0, 720, 1280);
		System.out.println("Home screen of " + main.getString(R.string.app_name) + " ["
				+ ((TextView) main.findViewById(R.id.main_login)).getText() + "]");
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Only children that were laid out are printed; items beyond the 1280 px area are
			// skipped.
			System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.ItemText)).getText());
		}

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((TextView) login.findViewById(R.id.denglu_zhanghao2)).setText("zhangsan");
		((TextView) login.findViewById(R.id.denglu_mima2)).setText("123456");
		login.findViewById(R.id.denglu_button).performClick();
		// Idles the main looper without sleeping until any toast appears or ten seconds pass; that
		// toast is taken as the login's outcome.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& ShadowToast.getTextOfLatestToast() == null;) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		ManageVehicleActivity manage = Robolectric.buildActivity(ManageVehicleActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.managevehicle_listView);
		// Waits for more than two entries because the adapter counts a header and a trailing row
		// besides the routes. For example, three routes give a count of 5.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& list.getAdapter().getCount() <= 2;) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("After login (" + ShadowToast.getTextOfLatestToast() + "), 管理车源 shows:");
		// Starts at 1 and stops before the last entry to skip the header and the trailing row.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
			System.out.println("  " + row.get("FromArea") + " → " + row.get("ToArea") + "  " + row.get("AddTime"));
		}
	}
}
