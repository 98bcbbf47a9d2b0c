/*
 * Drives the three manage lists for routes, vehicles and cargo while logged in as user 7, with
 * server replies registered per request path. Each list's adapter count includes a header and a
 * footer, so rows() subtracts two. Pages hold five rows: the footer loads the next page and a
 * downward drag on the header reloads page 1. Row actions are checked through the next started
 * intent, the server's request log and the toast shown.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.cclogistics.Adapter.MaVhicleAdapter;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.manage.ManageCarActivity;
import com.cc.cclogistics.manage.ManageCargoActivity;
import com.cc.cclogistics.manage.ManageVehicleActivity;
import com.cc.cclogistics.release.AddVehicleActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity2;
import com.cc.cclogistics.release.ReleaseVehicleActivity;
import com.cc.cclogistics.release.ReleaseVehicleActivity2;
import com.cc.cclogistics.search.CarDetailActivity;
import com.cc.cclogistics.search.CargoDetailActivity;
import com.cc.cclogistics.search.VehicleDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ManageTest extends AppTest {

	/**
	 * Builds one page of five consecutive ids as a JSON array, so page(route, 6) holds routes 6 to
	 * 10, the contents of page 2.
	 */
	private static String page(IntFunction row, int first) {
		String[] rows = new String[5];
		for (int i = 0; i < 5; i++) {
			rows[i] = row.apply(first + i);
		}
		return array(rows);
	}

	interface IntFunction {
		String apply(int id);
	}

	/** Rows shown, without the list's header and footer. */
	private static int rows(ListView list) {
		// A null adapter counts as zero, so waitFor can poll before the first page arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	@Test
	public void vehicleRoutesPageRefreshAndRowButtons() {
		logIn("7");
		// The last path segment is the page number, as the two pages' ids show.
		server.reply("CarLineManage/7/0/5/1", page(AppTest::route, 1));
		server.reply("CarLineManage/7/0/5/2", page(AppTest::route, 6));
		server.reply("deleteCarLine/", "true");
		ManageVehicleActivity manage = open(ManageVehicleActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.managevehicle_listView);
		waitFor(() -> rows(list) == 5);

		// The footer loads page 2; pulling the header down past its height refreshes page 1.
		tapRow(list, 0);
		assertTrue(list.findViewById(R.id.xlistview_footer_content).performClick());
		waitFor(() -> rows(list) == 10);
		drag(list, 100, 500);
		waitFor(() -> rows(list) == 5);
		// Three requests in all: page 1 on opening and again on the refresh, and page 2 once from
		// the footer.
		assertEquals(3, server.requests("CarLineManage/7/0/5/1").size() + server.requests("CarLineManage/7/0/5/2").size());

		// After the refresh the list holds page 1 again, so data row 1 is route 2, whose record
		// names car 102.
		View row = tapRow(list, 1);
		// The tap opens the row's bar of buttons.
		assertEquals(View.VISIBLE, row.findViewById(R.id.manage_vehicle_item_ll).getVisibility());
		row.findViewById(R.id.manage_vehicle_item_detail).performClick();
		Intent detail = nextStarted(manage);
		assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("CarLineID"));
		assertEquals("102", detail.getStringExtra("CarId"));

		row.findViewById(R.id.manage_vehicle_item_re_release).performClick();
		Intent again = nextStarted(manage);
		assertEquals(ReleaseVehicleActivity2.class.getName(), again.getComponent().getClassName());
		assertEquals("2", again.getStringExtra("CarLineId"));
		// These extras come from route(2)'s record, and ReleaseVehicleActivity2 prefills its form
		// from them.
		assertEquals("0-0-0", again.getStringExtra("FromAreaId"));
		assertEquals("3-0-0", again.getStringExtra("ToAreaId"));
		assertEquals("郑州", again.getStringExtra("PassArea"));
		assertEquals("false", again.getStringExtra("IsSingleLine"));

		row.findViewById(R.id.manage_vehicle_item_delete).performClick();
		waitForToast("删除成功！！！");
		assertEquals(1, server.requests("deleteCarLine/2").size());
		// Deleting route 2 leaves four rows, and adapter position 0 is the header, so positions 1
		// and 2 now hold routes 1 and 3.
		assertEquals(4, rows(list));
		assertEquals("1", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("CarLineId"));
		assertEquals("3", ((java.util.Map<?, ?>) list.getAdapter().getItem(2)).get("CarLineId"));

		click(manage, R.id.managevehicle_release);
		assertEquals(ReleaseVehicleActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
	}

	@Test
	public void failedDeleteKeepsTheRow() {
		logIn("7");
		server.reply("CarLineManage/7/0/5/1", page(AppTest::route, 1));
		// A body of false makes the delete fail, so the toast reports failure and all five rows
		// stay.
		server.reply("deleteCarLine/", "false");
		ManageVehicleActivity manage = open(ManageVehicleActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.managevehicle_listView);
		waitFor(() -> rows(list) == 5);
		tapRow(list, 0).findViewById(R.id.manage_vehicle_item_delete).performClick();
		waitForToast("删除失败！！！");
		assertEquals(5, rows(list));
	}

	@Test
	public void failedLoadsStopTheirSpinnerAndLoadMoreAsksThatPageAgain() {
		logIn("7");
		ManageVehicleActivity manage = open(ManageVehicleActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.managevehicle_listView);
		// No page is registered, so the opening load fails; the test waits only for its progress
		// dialog to close.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		drag(list, 100, 500);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The failed refresh must hide the header spinner again.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertTrue(footer.performClick());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The failed load-more must likewise remove the footer spinner.
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		server.reply("CarLineManage/7/0/5/2", page(AppTest::route, 6));
		assertTrue(footer.performClick());
		waitFor(() -> rows(list) == 5);
		// Page 2 was asked for twice, so a failed load-more does not move the page on, and the
		// retry gets its five rows.
		assertEquals(2, server.requests("CarLineManage/7/0/5/2").size());
	}

	@Test
	public void vehicleAdapterMadeWithOnlyAListShowsItsRows() throws Exception {
		MaVhicleAdapter adapter = new MaVhicleAdapter(ParseUtil.getInfoList2(array(route(1))));
		// getView gets no recycled view and a bare ListView as parent, so the row is inflated
		// fresh, and route 1's from-area fills the first text field.
		View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
		assertEquals("北京市-北京市-直辖区",
				((TextView) row.findViewById(R.id.manage_vehicle_item_tV1)).getText().toString());
	}

	@Test
	public void vehiclesListOpensDetailAndAdd() {
		logIn("7");
		server.reply("CarManage/7/0/5/1", page(AppTest::car, 1));
		ManageCarActivity manage = open(ManageCarActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.manage_car_listView);
		waitFor(() -> rows(list) == 5);
		// A pull down past the header's height refreshes and taps no row.
		drag(list, 100, 500);
		// The refresh shows up through the header's time label, which is filled once the refresh
		// completes.
		waitFor(() -> ((TextView) list.findViewById(R.id.xlistview_header_time)).length() > 0);
		// Page 1 was requested twice: once on opening and once on the refresh.
		assertEquals(2, server.requests("CarManage/7/0/5/1").size());
		assertNull(nextStarted(manage));
		// At the end, a pull up loads page 2 and taps no row either.
		list.scrollListBy(2000);
		list.scrollListBy(2000);
		drag(list, 300, 50);
		waitFor(() -> server.requests("CarManage/7/0/5/2").size() == 1);
		assertNull(nextStarted(manage));
		// Data row 2 is car 3, and tapping a car row opens its detail directly, with no button
		// bar.
		View row = tapRow(list, 2);
		assertEquals("京A10003", ((TextView) row.findViewById(R.id.manage_car_item_num)).getText().toString());
		Intent detail = nextStarted(manage);
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("CarId"));
		click(manage, R.id.manage_car_release);
		assertEquals(AddVehicleActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
	}

	@Test
	public void cargoListRowButtons() {
		logIn("7");
		server.reply("GoodsManage/7/0/5/1", page(AppTest::cargo, 1));
		server.reply("deleteGoods/", "true");
		ManageCargoActivity manage = open(ManageCargoActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.manage_cargo_listView);
		waitFor(() -> rows(list) == 5);
		// Row 4 is cargo 5, whose record shows as 家电5, 3吨 and the unreviewed state 未审核.
		View row = tapRow(list, 4);
		assertEquals("家电5", ((TextView) row.findViewById(R.id.manage_cargo_item_name)).getText().toString());
		assertEquals("3吨", ((TextView) row.findViewById(R.id.manage_cargo_item_weight)).getText().toString());
		assertEquals("未审核", ((TextView) row.findViewById(R.id.manage_cargo_item_passed)).getText().toString());

		row.findViewById(R.id.manage_cargo_item_detail).performClick();
		Intent detail = nextStarted(manage);
		assertEquals(CargoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", detail.getStringExtra("cargoid"));
		row.findViewById(R.id.manage_cargo_item_re_release).performClick();
		Intent again = nextStarted(manage);
		assertEquals(ReleaseCargoActivity2.class.getName(), again.getComponent().getClassName());
		assertEquals("5", again.getStringExtra("cargoid"));

		row.findViewById(R.id.manage_cargo_item_delete).performClick();
		waitForToast("删除成功！！！");
		// The delete path ends in the cargo's id, 5, and the row leaves the list.
		assertEquals(1, server.requests("deleteGoods/5").size());
		assertEquals(4, rows(list));

		click(manage, R.id.manage_cargo_release);
		assertEquals(ReleaseCargoActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
	}
}
