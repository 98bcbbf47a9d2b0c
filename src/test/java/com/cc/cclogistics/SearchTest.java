/*
 * Walks the search screens: two home cells lead to the route and cargo finders, then to their
 * paged result lists, then to the route, cargo and vehicle detail screens, each fed by replies
 * registered with server.reply. Search paths hold both place names and the page number, so the
 * helper's fixed choice, 北京市-北京市-直辖区 to 陕西省-西安市-雁塔区, has to match the registered paths. Result
 * counts include the list's header and footer, so two rows show as a count of 4.
 */
package com.cc.cclogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.cc.cclogistics.search.CarDetailActivity;
import com.cc.cclogistics.search.CargoDetailActivity;
import com.cc.cclogistics.search.CargoInfoActivity;
import com.cc.cclogistics.search.FindCargoActivity;
import com.cc.cclogistics.search.FindVehicleActivity;
import com.cc.cclogistics.search.VehicleDetailActivity;
import com.cc.cclogistics.search.VehicleInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTest {

	/** Opens a home cell's form, picks 北京市-北京市-直辖区 to 陕西省-西安市-雁塔区, finds, and opens the results. */
	private static <T extends Activity> T findFromHome(int cell, Class<? extends Activity> form,
			int toProvinceId, int findId, Class<T> results) {
		// Each screen is opened from the intent the previous one started, since under Robolectric
		// a started activity is only recorded.
		MainActivity main = open(MainActivity.class);
		((GridView) main.findViewById(R.id.gridview)).performItemClick(null, cell, cell);
		Activity find = open(form, nextStarted(main));
		// Only the destination province is picked: index 3 with the default city and area is
		// 陕西省-西安市-雁塔区, and the origin stays at its default.
		pick(find, toProvinceId, 3);
		click(find, findId);
		return open(results, nextStarted(find));
	}

	@Test
	public void routesBetweenTwoPlacesPageAndOpenTheirDetail() {
		server.reply("FindCarLine/北京市-北京市-直辖区/陕西省-西安市-雁塔区/5/1", array(route(1), route(2)));
		server.reply("FindCarLine/北京市-北京市-直辖区/陕西省-西安市-雁塔区/5/2", array(route(3)));
		// Cell 12 leads to the route finder, and cell 13 below leads to the cargo finder.
		VehicleInfoActivity info = findFromHome(12, FindVehicleActivity.class,
				R.id.find_vehicle_resource_province_spinner2, R.id.find_vehicle_resource_find, VehicleInfoActivity.class);
		ListView list = (ListView) info.findViewById(R.id.find_vehicle_resource_information_listView);
		// A count of 4 is two rows plus the header and the footer.
		waitFor(() -> list.getAdapter().getCount() == 4);
		tapRow(list, 0);
		assertTrue(list.findViewById(R.id.xlistview_footer_content).performClick());
		// The footer adds page 2's single route.
		waitFor(() -> list.getAdapter().getCount() == 5);
		// Data row 1 is route 2, so the detail intent names route 2 and car 102.
		tapRow(list, 1);
		Intent detail = nextStarted(info);
		assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("CarLineID"));
		assertEquals("102", detail.getStringExtra("CarId"));
	}

	@Test
	public void routesLoadMoreAfterAFailedFirstLoad() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class)
				.putExtra("FromArea", "北京市-北京市-直辖区").putExtra("ToArea", "陕西省-西安市-雁塔区");
		VehicleInfoActivity info = open(VehicleInfoActivity.class, intent);
		ListView list = (ListView) info.findViewById(R.id.find_vehicle_resource_information_listView);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Page 1 has no reply, so the first load fails; the footer then asks for page 2, not page
		// 1 again, and gets one row.
		server.reply("FindCarLine/北京市-北京市-直辖区/陕西省-西安市-雁塔区/5/2", array(route(3)));
		assertTrue(list.findViewById(R.id.xlistview_footer_content).performClick());
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void cargoBetweenTwoPlacesOpensCargoDetail() {
		server.reply("FindGoodsResource/北京市-北京市-直辖区/陕西省-西安市-雁塔区/5/1", array(cargo(4)));
		CargoInfoActivity info = findFromHome(13, FindCargoActivity.class,
				R.id.find_cargo_resource_province_spinner2, R.id.find_cargo_resource_find, CargoInfoActivity.class);
		// The cargo results use the route list's view ids, with the title set to 货源信息.
		assertEquals("货源信息", text(info, R.id.find_vehicle_resource_information_title));
		ListView list = (ListView) info.findViewById(R.id.find_vehicle_resource_information_listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		tapRow(list, 0);
		Intent detail = nextStarted(info);
		assertEquals(CargoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("cargoid"));
	}

	@Test
	public void routeDetailShowsRouteAndVehicleFromTwoRequests() {
		// The route and its car come from two requests, so the wait below needs a field from each.
		server.reply("getCarLineInfoByCarLineID/2", route(2));
		server.reply("GetCarInfobyCarId/102", car(102));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class)
				.putExtra("CarLineID", "2").putExtra("CarId", "102");
		VehicleDetailActivity detail = open(VehicleDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.find_vehicle_resource_detail_carnum).length() > 0
				&& text(detail, R.id.find_vehicle_resource_detail_fromarea).length() > 0);
		assertEquals("陕西省-西安市-雁塔区", text(detail, R.id.find_vehicle_resource_detail_toarea));
		assertEquals("郑州", text(detail, R.id.find_vehicle_resource_detail_passarea));
		assertEquals("每天8点", text(detail, R.id.find_vehicle_resource_detail_starttime));
		assertEquals("京A1000102", text(detail, R.id.find_vehicle_resource_detail_carnum));
		// The screen appends 米 to the length and 吨 to the load.
		assertEquals("9.6米", text(detail, R.id.find_vehicle_resource_detail_carlenght));
		assertEquals("20吨", text(detail, R.id.find_vehicle_resource_detail_load));
		assertEquals("厢式货车", text(detail, R.id.find_vehicle_resource_detail_cartype));
		assertEquals("良好", text(detail, R.id.find_vehicle_resource_detail_carstate));
		click(detail, R.id.find_vehicle_resource_detail_collection);
		// The collect button only toasts 测试中.
		waitForToast("测试中");
	}

	@Test
	public void cargoDetailShowsTheRecordAndEmptiesANullDeadline() {
		// The record's deadline is replaced with JSON null, and the screen shows it as empty text.
		server.reply("GetGoodsInfobyGoodsId/4", cargo(4).replace("\"2026-12-31\"", "null"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailActivity.class)
				.putExtra("cargoid", "4");
		CargoDetailActivity detail = open(CargoDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.find_cargo_resource_detail_goodsname).length() > 0);
		assertEquals("家电4", text(detail, R.id.find_cargo_resource_detail_goodsname));
		assertEquals("3吨", text(detail, R.id.find_cargo_resource_detail_goodsweight));
		assertEquals("8立方米", text(detail, R.id.find_cargo_resource_detail_volume));
		assertEquals("易碎、防潮", text(detail, R.id.find_cargo_resource_detail_attention));
		assertEquals("", text(detail, R.id.find_cargo_resource_detail_deadline));
		click(detail, R.id.find_cargo_resource_detail_sc);
		waitForToast("测试中！");

		// A cargo the server doesn't have fills nothing and leaves the screen open.
		CargoDetailActivity missing = open(CargoDetailActivity.class, intent.putExtra("cargoid", "9"));
		waitFor(() -> text(missing, R.id.find_cargo_resource_detail_goodsweight).length() > 0);
		assertEquals("", text(missing, R.id.find_cargo_resource_detail_deadline));
	}

	@Test
	public void vehicleDetailShowsTheRecord() {
		server.reply("GetCarInfobyCarId/3", car(3));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
				.putExtra("CarId", "3");
		CarDetailActivity detail = open(CarDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.find_car_resource_detail_carnum).length() > 0);
		assertEquals("京A10003", text(detail, R.id.find_car_resource_detail_carnum));
		assertEquals("良好", text(detail, R.id.find_car_resource_detail_carstate));
		assertEquals("XS3", text(detail, R.id.find_car_resource_detail_drivingnum));
		click(detail, R.id.find_car_resource_detail_back);
		// The back button finishes the screen.
		assertTrue(detail.isFinishing());
	}
}
